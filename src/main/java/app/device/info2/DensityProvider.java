/*
 * Reports the screen density in dots per inch from the system resources' display metrics. The
 * context is unused, so a value comes back even when it is null.
 */
package app.device.info2;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

/**
 * strategy implement, provider density
 */
public final class DensityProvider implements ValueProvider<Integer> {
  public final DeviceInfo deviceInfo;
  
  public DensityProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  
  @Override
  public Integer provide(@Nullable Context context) {
    return Resources.getSystem().getDisplayMetrics().densityDpi;
  }
}
