// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.config.ConfigManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The framework's start: reads its configuration (ConfigManager) and keeps the application context, a main-thread handler, the open activities and a task runner. */
public class ThinkiveInitializer {
    private static final ThinkiveInitializer INSTANCE = new ThinkiveInitializer();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Activity> mActivities = new LinkedHashMap<>();
    private final Scheduler mScheduler = new Scheduler();
    private Context mContext;

    public static ThinkiveInitializer getInstance() {
        return INSTANCE;
    }

    public void initialze(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ConfigManager.getInstance().parseConfigFile(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Scheduler getScheduler() {
        return mScheduler;
    }

    public synchronized void pushActivity(String name, Activity activity) {
        mActivities.put(name, activity);
    }

    public synchronized Activity popActivity(String name) {
        return mActivities.remove(name);
    }

    /** Runs each task's handler off the main thread. */
    public static class Scheduler {
        private final ExecutorService mExecutor = Executors.newCachedThreadPool();

        public void start(final CallBack.SchedulerCallBack task) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    task.handler(new MessageAction());
                }
            });
        }
    }
}
