// Stand-in for the JPush/JCore SDK, which no registry serves: no push service here, calls are no-ops.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** No push service here, so no registration id is ever assigned. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void reportNotificationOpened(Context context, String msgId) {
    }

    public static void reportNotificationOpened(Context context, String msgId, byte platform) {
    }
}
