package app.log;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The web pages' key-value store (the bridge's storage calls and the pending pop-up window),
 * kept in the "h5_storage" shared preferences so it outlives the page and the process.
 */
public class AppLogger {

    private static final String PREFS_NAME = "h5_storage";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStorage(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putStorage(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void removeStorage(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static String get(Context context, String key, String defaultValue) {
        return getStorage(context, key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getStorage(context, key, defaultValue);
    }

    public static void record(Context context, String key, String value) {
        putStorage(context, key, value);
    }

    public static void remove(Context context, String key) {
        removeStorage(context, key);
    }
}
