package com.valbetor.http.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Small shared-preferences store of the HTTP library (request ids and the like). */
public class HttpPreferencesUtils {

    public static long getLong(Context context, String preferenceName, String key, long defaultValue) {
        return prefs(context, preferenceName).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String preferenceName, String key, long value) {
        prefs(context, preferenceName).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String preferenceName, String key, String defaultValue) {
        return prefs(context, preferenceName).getString(key, defaultValue);
    }

    public static void putString(Context context, String preferenceName, String key, String value) {
        prefs(context, preferenceName).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context, String preferenceName) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }
}
