/*
 * Static helpers over SharedPreferences: name picks the preferences file, opened in MODE_PRIVATE,
 * and key the entry. Writes go through apply, which updates memory at once and saves to disk in
 * the background. Objects are stored as JSON text made by GsonHolder's converter and read back
 * into the given class. The numbered variants only forward to the plain methods.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SpHelper {

    public static void clearPrefs(Context context, String name) {
        SharedPreferences sharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Removes every entry in the named file, not just one key.
        sharedPref.edit().clear().apply();
    }

    public static void removePref(Context context, String name, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        sharedPref.edit().remove(key).apply();
    }

    public static String getString(Context context, String name, String key) {
        // A missing key gives null, except that a null context returns an empty string.
        return getStringOrDefault(context, name, key, null);
    }

    public static String getStringOrDefault(Context context, String name, String key, String defValue) {
        // Only this getter checks for a null context; the others call getSharedPreferences
        // directly.
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedPref.getString(key, defValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        sharedPref.edit().putString(key, value).apply();
    }

    public static boolean getBool(Context context, String name, String key) {
        // A missing key reads as false.
        return getBoolOrDefault(context, name, key, false);
    }

    public static boolean getBoolOrDefault(Context context, String name, String key, boolean defValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, defValue);
    }

    public static void putBool(Context context, String name, String key, boolean value) {
        SharedPreferences sharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        sharedPref.edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String name, String key, int value) {
        SharedPreferences sharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        sharedPref.edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String name, String key) {
        // Uses -1 as default, so a stored -1 cannot be told apart from a missing key.
        return getLongOrDefault(context, name, key, -1);
    }

    public static long getLongOrDefault(Context context, String name, String key, long defValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedPref.getLong(key, defValue);
    }

    public static void putLong(Context context, String name, String key, long value) {
        SharedPreferences sharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        sharedPref.edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String name, String key) {
        // Same -1 default as getLong, with the same ambiguity for a stored -1.
        return getIntOrDefault(context, name, key, -1);
    }

    public static int getIntOrDefault(Context context, String name, String key, int defValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Reading a key stored as another type, such as one saved by putLong, makes
        // SharedPreferences throw ClassCastException.
        return sharedPref.getInt(key, defValue);
    }

    public static void putString2(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }

    public static String getString3(Context context, String name, String key) {
        return getString(context, name, key);
    }

    public static void putInt2(Context context, String name, String key, int value) {
        putInt(context, name, key, value);
    }

    public static void putLong2(Context context, String name, String key, long value) {
        putLong(context, name, key, value);
    }

    public static void putObject(Context context, String name, String key, Object obj) {
        // The object is serialized to JSON and stored as an ordinary string entry, so getString on
        // the same key returns that text.
        String json = GsonHolder.getGson().toJson(obj);
        putString(context, name, key, json);
    }

    public static Object getObjectUntyped(Context context, String name, String key, Class clazz) {
        // Any failure, including a missing key or JSON that does not fit clazz, yields null
        // instead of an exception.
        try {
            String json = getString(context, name, key);
            return GsonHolder.getGson().fromJson(json, clazz);
        } catch (Exception e) {

        }
        return null;
    }

    public static <T> T getObject(Context context, String name, String key, Class<T> clazz) {
        // Typed form of getObjectUntyped with the same null result on failure.
        try {
            String json = getString(context, name, key);
            return GsonHolder.getGson().fromJson(json, clazz);
        } catch (Exception e) {

        }
        return null;
    }
}
