/*
 * Application-wide base that publishes itself through a static field, sets up routing, language
 * and theme at startup, and shows the session dialogs any screen can trigger. onCreate stores the
 * instance first, then initializes the helper library and ARouter, registers itself for activity
 * lifecycle callbacks (all empty here), restores the saved language code and maps the night-mode
 * state to theme 2 or 1 before loading it. The three session dialog methods share one static
 * dialog slot, so a new dialog replaces any that is still showing. They differ only in their
 * default message and in what the confirm button does. Subclasses supply login and logOut and may
 * override the empty hooks such as reOpenApp.
 */
package com.valbetor.common.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.R;
import com.valbetor.common.widget.dialog.ErrorDialog;

import app.ui.LanguageHelper;
import app.ui.NightModeUtil;
import app.ui.ActivityStack;
import app.ui.EventBusUtils;
import app.widget.event.EmptyEvent;
import com.valbetor.common.theme.ThemeManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 类描述/功能: 程序级别基类
 */
public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate and null before it; getInstance and getAppContext both return it.
     */
    public static BaseApplication mApplication;
    /**
     * Starts at 1 and is replaced in onCreate by the code LanguageHelper has saved.
     */
    static public int languageType = 1;
    /**
     * Changed only through setActivityVisible and setActivityInvisible; isAppInBackground treats
     * false as being in the background.
     */
    private static boolean activityVisible;
    public static Bitmap USER_BITMAP;
    /**
     * Static so the three show methods share one slot; each overwrites it with the dialog it has
     * just built.
     */
    private static Dialog sessionInvalidDialog;

    /**
     * Starts true, so isAppInBackground reports background until setAppInBackground(false) is
     * called.
     */
    public boolean isAppInBackground = true;// 程序是否在后台
    public boolean isServiceStarted = false;// 程序后台运行的service是否已经启动

    public boolean initedSDK = false;//第三方sdk初始化标志

    public static void setActivityInvisible() {
        activityVisible = false;
    }

    public static void setActivityVisible() {
        activityVisible = true;
    }

    public static BaseApplication getInstance() {
        return mApplication;
    }

    /**
     * The application instance, as getInstance(); null before onCreate.
     */
    public static BaseApplication getAppContext() {
        return mApplication;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    /**
     * 用户登录后的一些配置
     */
    public abstract void login();

    public void initSdk() {

    }

    /**
     * 设置程序是否在后台运行，同时把isServiceStarted重置为false
     */
    public void setAppInBackground(boolean appInBackground) {
        isAppInBackground = appInBackground;
        // 退到后台的时候需把全局service是否启动的变量回归初始值
        isServiceStarted = false;
    }

    /**
     * 用户退出登录
     */
    public abstract void logOut();

    /**
     * 重新登录
     */
    public void reOpenApp() {

    }

    public void exitMainActivity() {

    }

    /**
     * 从后台返回到前台
     */
    public void resumeFromBackground() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else because the theme loading below fetches the instance
        // through getInstance().
        mApplication = this;
        com.valbetor.android.utils.base.BaseApp.init(this);
        initRouter();
        registerActivityLifecycleCallbacks(this);
        languageType = LanguageHelper.getInstance(this).getSavedLanguageCode();
        NightModeUtil.applyNightMode(this);
        // Night mode saves theme 2 and day mode saves theme 1, and that saved value is then
        // loaded, so the theme follows the night-mode setting applied just above.
        if (NightModeUtil.isNightMode(this)) {
            ThemeManager.getInstance().saveTheme(this, 2);
        } else {
            ThemeManager.getInstance().saveTheme(this, 1);
        }
        ThemeManager.getInstance().loadTheme(getInstance());
        disableHiddenApiWarning();
    }

    public final void initRouter() {
        ARouter.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 判断app是否在后台运行
     */
    public boolean isAppInBackground() {
        // Either signal alone counts: the flag set by setAppInBackground, or no activity marked
        // visible. For example, with the flag false but activityVisible false, the result is still
        // true.
        if (isAppInBackground) {
            return true;
        }
        if (!isActivityVisible()) {
            return true;
        }
        return false;
    }

    public void showSessionInvalidDialog(String msg) {
        // The dialog needs an activity window, so with no top activity on the stack nothing is
        // shown and any old dialog is left as it is.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // To avoid showing too many dialogs
        if (null != sessionInvalidDialog && sessionInvalidDialog.isShowing()) {
            // dismiss is wrapped so that a failure on the old dialog is only printed and a new
            // dialog is still built.
            try {
                sessionInvalidDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String text = msg;
        // Null or empty text falls back to the session-invalid string of the top activity.
        if (TextUtils.isEmpty(text)) {
            text = activity.getString(R.string.session_invalid_msg);
        }
        // Not cancelable, so back or an outside tap cannot close it; the confirm listener is the
        // way out, and it calls reOpenApp through onSessionDialogClick.
        sessionInvalidDialog = new ErrorDialog.Builder(activity)
                                              .setMessage(text)
                                              .setCancelable(false)
                                              .setOnConfirmListener((dialog, which) -> onSessionDialogClick(dialog, which))
                                              .show();
    }

    public void showSessionInvalidDialogOpen(String msg) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // To avoid showing too many dialogs
        if (null != sessionInvalidDialog && sessionInvalidDialog.isShowing()) {
            try {
                sessionInvalidDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String text = msg;
        if (TextUtils.isEmpty(text)) {
            // Same flow as showSessionInvalidDialog, but the default text is the
            // open-account-success string.
            text = activity.getString(R.string.open_account_success_2);
        }
        sessionInvalidDialog = new ErrorDialog.Builder(activity)
                                              .setMessage(text)
                                              .setCancelable(false)
                                              .setOnConfirmListener((dialog, which) -> {
                                                  // Any other button than the confirm one does nothing.
                                                  if (which == DialogInterface.BUTTON_POSITIVE) {
                                                      // Posted sticky, so subscribers that register after
                                                      // this post still receive the EmptyEvent.
                                                      EventBusUtils.postSticky(new EmptyEvent());
                                                  }
                                              })
                                              .show();
    }


    /**
     * Same flow again with the session-invalid default text; confirm opens the user main screen
     * through ARouter instead of calling reOpenApp.
     */
    public void showSessionInvalidLoginDialog(String msg) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // To avoid showing too many dialogs
        if (null != sessionInvalidDialog && sessionInvalidDialog.isShowing()) {
            try {
                sessionInvalidDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String text = msg;
        if (TextUtils.isEmpty(text)) {
            text = activity.getString(R.string.session_invalid_msg);
        }
        sessionInvalidDialog = new ErrorDialog.Builder(activity)
                                              .setMessage(text)
                                              .setCancelable(false)
                                              .setOnConfirmListener((dialog, which) -> {
                                                  // -1 is the value of
                                                  // DialogInterface.BUTTON_POSITIVE, so this matches
                                                  // the same button the other two dialogs check.
                                                  if (which == -1) {
                                                      ARouter.getInstance()
                                                              .build("/user/UserMainActivity")
                                                              .navigation();
                                                  }
                                              })
                                              .show();
    }

    /**
     * 会话失效确认框的点击事件，确认时重新打开app
     */
    private void onSessionDialogClick(DialogInterface dialog, int which) {

        // Any other button value is ignored; reOpenApp is empty here and left to subclasses.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // 重新登录
            reOpenApp();
        }
    }

    /**
     * 针对android 9.0或以上的设备 解决反射问题
     */
    public final void disableHiddenApiWarning() {
        // Below Android 9 (API 28) the method returns at once and changes nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Looks up a non-public constructor and makes it accessible; the result is not kept.
            // Its own try block means a failure here still lets the second block run.
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static currentActivityThread method,
            // then sets that object's mHiddenApiWarningShown field to true.
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
