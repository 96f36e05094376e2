/*
 * Reports the display height in pixels from the system resources' display metrics. The context is
 * ignored, so a value is returned even when it is null.
 */
package app.device.info2;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

/**
 * strategy implement, provider screen height
 */

public final class HeightProvider implements ValueProvider<Integer> {

  public final DeviceInfo deviceInfo;
  
  public HeightProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  
  @Override
  public Integer provide(@Nullable Context context) {
    return Resources.getSystem().getDisplayMetrics().heightPixels;
  }
}
