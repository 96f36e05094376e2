package com.valbetor.android.utils;

import android.content.Context;

public class PrefUtils {

	public static void setBoolean(Context context, String fileName, String key, boolean value) {
		// apply() writes to disk asynchronously, but reads see the new value at once.
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}

	public static boolean getBoolean2(Context context, String fileName, String key, boolean defaultValue) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}
}
