/*
 * Reads the Wi-Fi MAC address from the current connection info through the privacy proxy. It
 * returns null when there is no context, when the proxy returns null, or when access is refused.
 */
package app.device.info2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;

import androidx.annotation.Nullable;

import com.yl.lib.privacy_proxy.PrivacyProxyCall;

/**
 * strategy implement, provider Wifi mac address,需要授权过的Context
 */
public final class MacAddressProvider implements ValueProvider<String> {
  public final DeviceInfo deviceInfo;
  
  public MacAddressProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

	@SuppressLint("HardwareIds")
	@Nullable
	@Override
	public String provide(@Nullable Context context) {
		return readMacAddress(context);
	}

	@SuppressLint("HardwareIds")
	public static String readMacAddress(@Nullable Context context) {
		String macAddress = null;
		if (context != null) {
			try {
				// Gets the Wi-Fi service from the application context, not the caller's context. A
				// SecurityException from this lookup or from the read is swallowed, which leaves
				// the result null.
				@SuppressLint("WifiManagerLeak") WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				String info = PrivacyProxyCall.Proxy.getMacAddress(manager.getConnectionInfo());
				if(info != null) {
					macAddress = info;
				}
			} catch (SecurityException ignored) {

			}
		}
		return macAddress;
	}

}
