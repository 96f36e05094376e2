package com.valbetor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Values kept in a named SharedPreferences file (e.g. "sp_data", "sp_config"). Objects are kept
 * as Base64 of their Java serialization.
 */
public class SharePreferencesUtils {

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String key) {
        return getString(context, name, key, "");
    }

    public static String getString(Context context, String name, String key, String defValue) {
        return sp(context, name).getString(key, defValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        sp(context, name).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key) {
        return getBoolean(context, name, key, false);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return sp(context, name).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        sp(context, name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String name, String key) {
        return getInt(context, name, key, 0);
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        return sp(context, name).getInt(key, defValue);
    }

    public static void putInt(Context context, String name, String key, int value) {
        sp(context, name).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String name, String key) {
        return getLong(context, name, key, 0L);
    }

    public static long getLong(Context context, String name, String key, long defValue) {
        return sp(context, name).getLong(key, defValue);
    }

    public static void putLong(Context context, String name, String key, long value) {
        sp(context, name).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String name, String key) {
        sp(context, name).edit().remove(key).apply();
    }

    public static void clear(Context context, String name) {
        sp(context, name).edit().clear().apply();
    }

    public static boolean saveObject(Context context, String name, String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            putString(context, name, key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The object kept under key, or null when there is none or it cannot be read back. */
    public static Object readObject(Context context, String name, String key) {
        String data = getString(context, name, key, "");
        if (TextUtils.isEmpty(data)) return null;
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
