package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valbetor.common.base.BaseApplication;

/**
 * The app's saved settings by key (h5 configs, the main tab asked for, the saved user, ...), kept
 * as strings in the "app_config" shared preferences. A missing key reads as "".
 */
public class ConfigManager {

    private static final String PREFS_NAME = "app_config";

    private static volatile ConfigManager instance;

    private final SharedPreferences prefs;

    protected ConfigManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }
}
