/*
 * Reports the display width in pixels from the system resources' display metrics. The context is
 * ignored, so this works even when it is null.
 */
package app.device.info2;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

/**
 * strategy implement, provider screen width
 */
public final class WidthProvider implements ValueProvider<Integer> {

  public final DeviceInfo deviceInfo;
  
  public WidthProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  @Override
  public Integer provide(@Nullable Context context) {
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }
}
