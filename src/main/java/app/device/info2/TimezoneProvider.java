/*
 * Returns the ID of the JVM's default time zone, such as "Europe/Berlin" or "UTC", without using
 * the context. The value reflects the zone at call time.
 */
package app.device.info2;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.TimeZone;

/**
 * strategy implement, provider timezone current devices
 */
public final class TimezoneProvider implements ValueProvider<String> {
  
  public final DeviceInfo deviceInfo;
  
  public TimezoneProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  
  @Override
  public String provide(@Nullable Context context) {
    return TimeZone.getDefault().getID();
  }
}
