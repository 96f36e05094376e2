/*
 * Takes over when a thread dies with an uncaught exception: it asks AlarmManager to relaunch
 * MainActivity shortly afterwards, prints the stack trace and kills its own process, so the app
 * comes back in a fresh process.
 */
package com.valbetor.android.valbetor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valbetor.android.valbetor.main.root.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException 处理类, 当程序发生Uncaught异常的时候, 由该类来接管程序, 并重新启动应用.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;

    private Map<String, String> extraInfo = new HashMap<>();

    private CrashHandler() {

    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        try {
            // 重新启动应用
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK lets the activity start from a non-activity context, and CLEAR_TASK with
            // CLEAR_TOP drops the old back stack so the relaunch starts from a clean task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent restartIntent = PendingIntent.getActivity(
                    context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent); // 0.1秒钟后重启应用

            // 退出程序
            if (ex != null) {
                ex.printStackTrace();
            }
            // The alarm has to be set before this kill, since nothing in this process runs
            // afterwards; the catch below still kills the process if scheduling the restart
            // throws.
            android.os.Process.killProcess(android.os.Process.myPid());

        } catch (Exception ee) {
            if (ex != null) {
                ex.printStackTrace();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
