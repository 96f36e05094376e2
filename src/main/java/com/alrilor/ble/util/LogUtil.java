/*
 * Static helpers that write to the Android log under the fixed tag "debug", putting the caller's
 * tag in brackets before the message. Each method does nothing while enabled is false.
 */
package com.alrilor.ble.util;

import android.util.Log;

public class LogUtil {

    public static boolean enabled = true;
    //错误
    public static void logError(String error) {
        if (enabled) {
            // String.valueOf turns a null error into the text "null", so Log.e always gets a
            // non-null message.
            Log.e("debug",String.valueOf(error));
        }
    }

    //调试
    public static void logDebug(String tag, String info) {
        if (enabled) {
            String logInfo = "[" + tag + "]" + info;
            Log.d("debug",logInfo);
        }
    }

    //警告
    public static void logWarn(String tag, String info) {
        if (enabled) {
            String logInfo = "[" + tag + "]" + info;
            Log.w("debug",logInfo);
        }
    }
    //错误
    public static void logErrorWithTag(String tag, String error) {
        if (enabled) {
            Log.e("debug","[" + tag + "]" + error);
        }
    }
}
