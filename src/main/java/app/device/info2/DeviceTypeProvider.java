/*
 * Classifies the device as "pad" or "phone" from the screen-size bits of the current
 * configuration, falling back to "others" when no context is given.
 */
package app.device.info2;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Nullable;

/**
 * strategy implement, provider DeviceType value
 */
public final class DeviceTypeProvider implements ValueProvider<String> {
  public final DeviceInfo deviceInfo;
  
  public DeviceTypeProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  
  @Override
  public String provide(@Nullable Context context) {
    String deviceType = "others";
    if (context != null) {
			int screenLayout = context.getResources().getConfiguration().screenLayout;
			// Size buckets are ordered, so large and xlarge both count as pad, while normal, small
			// and undefined give phone.
			if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
        deviceType = "pad";
			} else {
				deviceType = "phone";
			}
    }
    
    return deviceType;
  }
}
