package app.util.device;

import android.content.Context;

import java.util.Locale;

import app.device.info.ImeiProvider;

/**
 * 设备信息
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The IMEI, or null where the device or the permissions do not give it. */
    public static String getImei(Context context) {
        return ImeiProvider.getImei(context);
    }

    /** 系统语言，如 zh_CN */
    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
