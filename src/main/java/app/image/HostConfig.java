/*
 * Lazily created process-wide singleton whose getH5Host returns the value ConfigManager holds
 * under the set_host_to_h5 key.
 */
package app.image;

import android.content.Context;

import app.config.ConfigManager;

public class HostConfig extends AppContextHolder {

    public static HostConfig instance;

    public HostConfig(Context context) {
        super(context);
    }

    /**
     * Only the first call's context is kept; later arguments are ignored.
     */
    public static synchronized HostConfig getInstance(Context context) {
        if (instance == null) {
            instance = new HostConfig(context);
        }
        return instance;
    }

    public String getH5Host() {
        return ConfigManager.getInstance().getString("set_host_to_h5");
    }
}
