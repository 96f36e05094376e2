package app.util;

import android.util.Log;

/**
 * Log of the H5 bridge: what the pages ask of the app and what it answers. Prints through
 * android.util.Log under the "JsBridge" tag (or the given one), and only while {@link #enabled}
 * is true, which it is not by default.
 */
public class BridgeLog {

    public static final String TAG = "JsBridge";

    public static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    /** Logs a bridge action by its name with the data it came with. */
    public static void logAction(String action, String data) {
        log(TAG, action + " : " + data);
    }

    public static void logTagged(String tag, String msg) {
        log(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }
}
