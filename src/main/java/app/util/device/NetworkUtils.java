package app.util.device;

import android.content.Context;

import app.device.info.MacProvider;

/**
 * 网络信息
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** The Wi-Fi MAC address, or null where it cannot be read. */
    public static String getMacAddress(Context context) {
        return MacProvider.getMac(context);
    }
}
