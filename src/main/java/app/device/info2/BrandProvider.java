/*
 * Returns the build's BRAND constant without using the context; DeviceInfo records it under the
 * JSON key "make" in the device section.
 */
package app.device.info2;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

/**
 * strategy implement, provider BRAND value
 */
public final class BrandProvider implements ValueProvider<String> {
  public final DeviceInfo deviceInfo;
  
  public BrandProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  
	@Nullable
	@Override
	public String provide(@Nullable Context context) {
    return Build.BRAND;
	}
}
