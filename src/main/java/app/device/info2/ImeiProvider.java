/*
 * Reads the device IMEI through the privacy proxy's TelephonyManager wrappers and picks the call
 * by API level. It returns null when the context is missing or the read is refused.
 */
package app.device.info2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import com.yl.lib.privacy_proxy.PrivacyProxyCall;

/**
 * strategy implement, provider IMEI Id，需要授权过的Context
 */
public final class ImeiProvider implements ValueProvider<String> {
  public final DeviceInfo deviceInfo;
  
  public ImeiProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  
  @SuppressLint({"MissingPermission", "HardwareIds"})
	@Nullable
	@Override
	public String provide(@Nullable Context context) {
		return readImei(context);
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String readImei(@Nullable Context context) {
		String imei = null;
		if (context != null) {
			try {
				TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
				// API 26 and up use getImei; older releases fall back to getDeviceId. A
				// SecurityException, such as one thrown without phone-state permission, is
				// swallowed and leaves the result null.
				if (Build.VERSION.SDK_INT >= 26) {
					imei = PrivacyProxyCall.Proxy.getImei(manager);
				} else {
					imei = PrivacyProxyCall.Proxy.getDeviceId(manager);
				}
			} catch (SecurityException ignored) {

			}
		}
		return imei;
	}
}
