/*
 * Reads the Wi-Fi MAC address from WifiManager's current connection info through
 * PrivacyProxyCall.Proxy; get delegates to the static getMac.
 */
package app.device.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;

import androidx.annotation.Nullable;

import com.yl.lib.privacy_proxy.PrivacyProxyCall;

public final class MacProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public MacProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @SuppressLint("HardwareIds")
    public static String getMac(@Nullable Context context) {
        // The service is looked up on the application context; a null context, or a
        // SecurityException during the read, ends at return null, so the "mac" key is left out of
        // the JSON.
        if (context != null) {
            try {
                return PrivacyProxyCall.Proxy.getMacAddress(((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo());
            } catch (SecurityException e) {
                // Ignore
            }
        }
        return null;
    }

    @SuppressLint("HardwareIds")
    @Override
    public final Object get(@Nullable Context context) {
        return getMac(context);
    }
}
