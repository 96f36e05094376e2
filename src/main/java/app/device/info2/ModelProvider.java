/*
 * Returns the build's MODEL constant without using the context; DeviceInfo stores it under the
 * JSON key "model" in the device section.
 */
package app.device.info2;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

/**
 * strategy implement, provider MODEL value
 */
public final class ModelProvider implements ValueProvider<String> {
  public final DeviceInfo deviceInfo;
  
  public ModelProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  
	@Nullable
	@Override
	public String provide(@Nullable Context context) {
    return Build.MODEL;
	}
}
