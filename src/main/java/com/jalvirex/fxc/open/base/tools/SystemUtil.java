package com.jalvirex.fxc.open.base.tools;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import com.jalvirex.fxc.mobile.account.tools.MyLogger;

import java.lang.reflect.Field;

/**
 * Window helpers for the open-account screens.
 */
public class SystemUtil {

    /**
     * Whether the activity's theme makes its window translucent, floating or swipe-to-dismiss
     * (Android 8.0 refuses a fixed orientation for such windows).
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray array = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating,
                android.R.attr.windowSwipeToDismiss});
        try {
            return array.getBoolean(0, false) || array.getBoolean(1, false) || array.getBoolean(2, false);
        } finally {
            array.recycle();
        }
    }

    /**
     * Clears the fixed orientation the activity was declared with, so that Android 8.0 does not
     * throw for a translucent window. Returns whether it was cleared.
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info != null) {
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                return true;
            }
        } catch (Exception e) {
            MyLogger.e("fixOrientation: " + e.getMessage());
        }
        return false;
    }
}
