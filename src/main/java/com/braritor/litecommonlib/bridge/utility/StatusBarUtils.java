/*
 * Reads the status bar height and changes the status bar's colour, transparency and icon tint
 * across API levels. The height lookup falls back in order: the public system dimension, then a
 * reflective read of the internal dimension, then a 20 dp estimate. For icon tint,
 * setStatusBarDarkMode uses the system flag on API 23 and up. On API 19 to 22 it uses one of two
 * reflection-based routines, picked when ConfirmDialog.isMiui or isFlyme returns true. Reflection
 * failures are caught and logged, and show up as a 0 height or a false result.
 */
package com.braritor.litecommonlib.bridge.utility;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.image.StatusBarTint;
import app.common.core.library.util.ConfirmDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class StatusBarUtils {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    /**
     * Looks up the public status_bar_height dimen by name in the "android" package. getIdentifier
     * returns 0 when that dimen is missing, which leaves the result at 0.
     */
    public static int getStatusBarHeight(Context ctx) {
        int result = 0;
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reads the resource id from a static field of the internal dimen class by reflection, then
     * resolves it through the app's resources. Any failure, such as a missing class or field, is
     * logged and gives 0.
     */
    public static int getStatusBarHeightInternal(Context ctx) {
        int  top = 0;
        try {

            Class<?> aClass = Class.forName("com.android.internal.R$dimen");
            Object   object = aClass.newInstance();
            Field    field  = aClass.getField("status_bar_height");
            String   s      = field.get(object).toString();
            int      h      = Integer.parseInt(s);
            top = ctx.getResources().getDimensionPixelSize(h);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return top;

    }

    /**
     * Converts 20 dp to pixels and rounds up: density 2.75 gives 55 px, and density 1.5 gives 30
     * px.
     */
    public static int getFallbackStatusBarHeight(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return (int) Math.ceil(20 * dm.density);
    }

    public static int getStatusBarHeightCompat(Context ctx) {
        int height = getStatusBarHeight(ctx);
        if (height <= 0)
            height = getStatusBarHeightInternal(ctx);
        if (height <= 0)
            height = getFallbackStatusBarHeight(ctx);
        return height;
    }

    /**
     * The light-status-bar flag asks for dark icons, so dark=true sets it and dark=false clears
     * it. The view is updated only when the flags change. Returns true on API 23 and up with a
     * decor view, and false on lower APIs.
     */
    public static boolean setDarkStatusBarM(Activity act, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = act.getWindow();
            View decorView = window.getDecorView();
            if (null != decorView) {
                int vis = decorView.getSystemUiVisibility();
                if (dark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                if (decorView.getSystemUiVisibility() != vis) {
                    decorView.setSystemUiVisibility(vis);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 设置魅族状态
     */

    public static boolean setMeizuDarkMode(Activity activity, boolean dark) {
        boolean restult = false;
        try {
            WindowManager.LayoutParams winParams;
            Window                     window = activity.getWindow();
            winParams = window.getAttributes();
            // Looks up the vendor flag constant and the window's vendor flag field by name. On
            // devices without these fields the lookup throws, and the catch turns that into false.
            // setAttributes is needed because editing the params object alone does not apply the
            // change to the window.
            Field darkFlag      = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlag     = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlag.setAccessible(true);
            int   darkFlagValue = darkFlag.getInt(null);
            int   oldValue      = meizuFlag.getInt(winParams);
            meizuFlag.setInt(winParams, dark ? oldValue | darkFlagValue : ~darkFlagValue & oldValue);
            window.setAttributes(winParams);
            restult = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restult;
    }

    /**
     * 图标字体颜色改变
     */
    public static boolean setMiuiDarkMode(Activity
                                                  activity, boolean dark) {
        boolean restult = false;
        try {
            Window window = activity.getWindow();
            // getDeclaredMethod searches only the runtime window class itself, not its
            // superclasses. If the method is declared higher up, this throws and the result is
            // false.
            Class  clazz  = activity.getWindow().getClass();
            int    darkModeFlag;
            Class      layoutParams   = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field                                  field          = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method            method = clazz.getDeclaredMethod("setExtraFlags", int.class, int.class);
            method.setAccessible(true);
            if (dark) {
                method.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                method.invoke(window, 0, darkModeFlag);
            }
            restult = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restult;
    }

    /**
     * On API 21 and up the colour is set directly. On API 19 to 20 the bar is made translucent
     * first, and the colour is then passed to a StatusBarTint built for the activity. Below API 19
     * nothing changes.
     */
    public static void setStatusBarColor2(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = activity.getWindow();
            window.setStatusBarColor(color);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            makeStatusBarTransparent(activity);


            StatusBarTint statusBarTint = new StatusBarTint(activity);
            statusBarTint.setVisible(true);
            statusBarTint.setStatusBarColor(color);

        }
    }

    /**
     * Returns true as soon as a branch is chosen, without checking applyDarkMode's result, so true
     * does not mean the tint changed. False means the API is below 19, or that on API 19 to 22
     * neither vendor check matched.
     */
    public static boolean setStatusBarDarkMode(Activity mActivity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                applyDarkMode(mActivity, 3, dark);
            } else {
                if (ConfirmDialog.isMiui()) {
                    applyDarkMode(mActivity, 0, dark);
                } else if (ConfirmDialog.isFlyme()) {
                    applyDarkMode(mActivity, 1, dark);
                } else {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    // 0: MIUI, 1: Flyme, anything else: Android M system flag
    public static boolean applyDarkMode(Activity mActivity, @ViewType int type, boolean dark) {
        switch (type) {
            case 0:
                return setMiuiDarkMode(mActivity, dark);
            case 1:
                return setMeizuDarkMode(mActivity, dark);
            case 3:
            default:
                return setDarkStatusBarM(mActivity, dark);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void makeStatusBarTransparent(Activity activity) {
        // On API 21 and up, the layout flags let content extend under the status bar.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar, so the transparent
        // colour takes effect. On API 19 to 20, the only option is FLAG_TRANSLUCENT_STATUS, which
        // is set on the window attributes and applied with setAttributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
        }
    }


}
