package com.valbetor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;

public class PreferencesUtils {

	/*=================================================================================*/
	// SharedPreferences convenience methods
	/*=================================================================================*/

	public static void putString2(Context context, String fileName, String key, String defaultString) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, defaultString).apply();
	}

	public static String getString3(Context context, String fileName, String key) {
		return getString2(context, fileName, key, null);
	}

	public static String getString2(Context context, String fileName, String key, String defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return settings.getString(key, defaultValue);
	}

	public static void putInt2(Context context, String fileName, String key, int value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}

	/**
	 * -1 is returned for a missing key, so a stored -1 cannot be told apart from an absent one.
	 */
	public static int getInt3(Context context, String fileName, String key) {
		return getInt2(context, fileName, key, -1);
	}

	public static int getInt2(Context context, String fileName, String key, int defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return settings.getInt(key, defaultValue);
	}

	public static void putLong2(Context context, String fileName, String key, long value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
	}

	public static long getLong2(Context context, String fileName, String key, long defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return settings.getLong(key, defaultValue);
	}

	public static void putBoolean2(Context context, String fileName, String key, boolean state) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, state).apply();
	}

	public static boolean getBoolean3(Context context, String fileName, String key) {
		return getBoolean4(context, fileName, key, false);
	}

	public static boolean getBoolean4(Context context, String fileName, String key, boolean defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValue);
	}

	/**
	 * value must be Serializable. Otherwise the IOException is only logged, and the key keeps its
	 * previous value.
	 */
	public static void putObject(Context context, String fileName, String key, Object value) {
		SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(value);
			// Base64 is needed because SharedPreferences holds only text. DEFAULT inserts line
			// breaks, which decoding with DEFAULT accepts.
			settings.edit().putString(key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)).apply();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for a missing key, an empty string, or any decoding or class failure. The
	 * caller must cast, and the cast is unchecked.
	 */
	public static Object getObject(Context context, String fileName, String key) {
		SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		Object templist = null;
		String prefTemp = prefs.getString(key, "");
		if (!TextUtils.isEmpty(prefTemp)) {
			try {
				byte[] temp = Base64.decode(prefTemp.getBytes(), Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(temp);
				ObjectInputStream ois = new ObjectInputStream(bais);
				try {
					templist = ois.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return templist;
	}

	public static boolean contains2(Context context, String fileName, String key) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).contains(key);
	}

	public static void remove2(Context context, String fileName, String key) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key).apply();
	}

	public static void clear2(Context context, String fileName) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
	}

	/**
	 * The SharedPreferences contract forbids modifying this map. Edits must go through an editor.
	 */
	public static Map<String, ?> getAll2(Context context, String fileName) {

		SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return settings.getAll();
	}

	/*=================================================================================*/
	// The same members under their overloaded names, as most callers write them
	/*=================================================================================*/

	public static void putString(Context context, String fileName, String key, String value) {
		putString2(context, fileName, key, value);
	}

	public static String getString(Context context, String fileName, String key) {
		return getString3(context, fileName, key);
	}

	public static String getString(Context context, String fileName, String key, String defaultValue) {
		return getString2(context, fileName, key, defaultValue);
	}

	/**
	 * Reads a string of a configuration file (sp_config), null when it is absent.
	 */
	public static String getConfigString(Context context, String fileName, String key) {
		return getString3(context, fileName, key);
	}

	public static void putInt(Context context, String fileName, String key, int value) {
		putInt2(context, fileName, key, value);
	}

	public static int getInt(Context context, String fileName, String key) {
		return getInt3(context, fileName, key);
	}

	public static int getInt(Context context, String fileName, String key, int defaultValue) {
		return getInt2(context, fileName, key, defaultValue);
	}

	public static void putLong(Context context, String fileName, String key, long value) {
		putLong2(context, fileName, key, value);
	}

	public static long getLong(Context context, String fileName, String key, long defaultValue) {
		return getLong2(context, fileName, key, defaultValue);
	}

	public static void putBoolean(Context context, String fileName, String key, boolean state) {
		putBoolean2(context, fileName, key, state);
	}

	public static boolean getBoolean(Context context, String fileName, String key) {
		return getBoolean3(context, fileName, key);
	}

	public static boolean getBoolean(Context context, String fileName, String key, boolean defaultValue) {
		return getBoolean4(context, fileName, key, defaultValue);
	}

	public static boolean contains(Context context, String fileName, String key) {
		return contains2(context, fileName, key);
	}

	public static void remove(Context context, String fileName, String key) {
		remove2(context, fileName, key);
	}

	public static void clear(Context context, String fileName) {
		clear2(context, fileName);
	}
}
