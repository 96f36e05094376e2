/*
 * Always returns the fixed schema name "android", whatever the context; DeviceInfo writes it as
 * the first field of the basic section.
 */
package app.device.info2;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * strategy implement, provider schema value
 */
public final class SchemaProvider implements ValueProvider<String> {
  public final DeviceInfo deviceInfo;
  
  public SchemaProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  
  @Override
  public String provide(@Nullable Context context) {
    return "android";
  }
}
