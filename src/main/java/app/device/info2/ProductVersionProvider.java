/*
 * Returns the product version passed to its constructor as is and ignores the context. A null
 * version yields null, which leaves the "productVersion" key out of the basic section.
 */
package app.device.info2;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * strategy implement, provider Product Version value of constructor pass-in
 */
public final class ProductVersionProvider implements ValueProvider<String> {
  public final DeviceInfo deviceInfo;
  public final String value;
  
  public ProductVersionProvider(DeviceInfo deviceInfo, String value) {
    this.deviceInfo = deviceInfo;
    this.value = value;
  }
  
  @Nullable
  @Override
  public String provide(@Nullable Context context) {
    return this.value;
  }
}
