/*
 * Reads and writes ints, longs and strings in one private SharedPreferences file, opened through
 * the application context on each call.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import com.valbetor.common.base.BaseApplication

private const val PREFS_NAME = "ETH_LITE_SP"

object PrefsUtils {

@JvmStatic
fun getPrefs(): SharedPreferences {
    return BaseApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}

@JvmStatic
fun getIntPref(key: String): Int {
    // A missing key reads as 0, here and in getLongPref.
    return getPrefs().getInt(key, 0)
}

@JvmStatic
fun getLongPref(key: String): Long {
    return getPrefs().getLong(key, 0)
}

@JvmStatic
fun getStringPref(key: String, defaultValue: String): String? {
    return getPrefs().getString(key, defaultValue)
}

@JvmStatic
fun putIntPref(key: String, value: Int) {
    // apply() updates the in-memory values at once and writes to disk in the background, so a read
    // right after sees the new value.
    getPrefs().edit().putInt(key, value).apply()
}

@JvmStatic
fun putStringPref(key: String, value: String) {
    getPrefs().edit().putString(key, value).apply()
}
}
