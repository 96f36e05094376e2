/*
 * Supplies the device's secure Android ID setting, read through the privacy proxy's getString
 * wrapper on the context's content resolver. With no context it yields null, and DeviceInfo then
 * leaves the "androidId" key out.
 */
package app.device.info2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.yl.lib.privacy_proxy.PrivacyProxyCall;

/**
 * strategy implement, provider Android ID
 */
public final class AndroidIdProvider implements ValueProvider<String> {
  public final DeviceInfo deviceInfo;
  
  public AndroidIdProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  
	@SuppressLint("HardwareIds")
	@Nullable
  @Override
  public String provide(@Nullable Context context) {
    String value = null;
    if (context != null) {
			value = PrivacyProxyCall.Proxy.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
    }
    
    return value;
  }
  
}
