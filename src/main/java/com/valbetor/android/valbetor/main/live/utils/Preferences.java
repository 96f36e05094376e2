/*
 * Provides one lazily created, process-wide instance that reads and writes strings in a private
 * SharedPreferences file. It also reads a session id from that file. Writes use apply, so the
 * change is visible to later reads at once while the disk write happens in the background. Missing
 * keys read as "" unless the caller passes another default.
 */
package com.valbetor.android.valbetor.main.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    /**
     * Created on the first call to getInstance and reused by every later call.
     */
    private static Preferences instance;
    private SharedPreferences prefs;

    private Preferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("yzbsdk.local.dbfile", Context.MODE_PRIVATE);
    }

    public static Preferences getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the singleton never holds on to an Activity.
            instance = new Preferences(context.getApplicationContext());
        }
        return instance;
    }

    public String get(String key) {
        // A missing key returns "" rather than null.
        return prefs.getString(key, "");
    }

    public String get(String key, String def) {
        return prefs.getString(key, def);
    }

    public void put(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Same as put, under another name.
     */
    public void putString(String key, String value) {
        put(key, value);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    public String getSessionId() {
        // Returns "" when no session id has been stored under "sessionid".
        return get("sessionid", "");
    }
}
