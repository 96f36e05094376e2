package app.lib.common.core.support.device;

import android.os.Build;

/**
 * The phone's maker and model, as the build reports them (never null).
 */
public class DataItem {

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
