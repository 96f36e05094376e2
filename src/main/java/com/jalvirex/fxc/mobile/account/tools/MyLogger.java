package com.jalvirex.fxc.mobile.account.tools;

import android.util.Log;

/**
 * The account-opening module's log: writes to logcat under one tag, or under the given tag, while
 * debug logging is on (it is on unless setDebug(false) is called).
 */
public class MyLogger {
    private static final String TAG = "MyLogger";
    private static boolean sDebug = true;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String msg) {
        if (sDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (sDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
