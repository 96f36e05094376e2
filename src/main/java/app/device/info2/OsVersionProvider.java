/*
 * Returns the user-visible Android release string from the build's VERSION.RELEASE and ignores the
 * context; DeviceInfo stores it under the key "osVer".
 */
package app.device.info2;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

/**
 * strategy implement, provider OS Version
 */
public final class OsVersionProvider implements ValueProvider<String> {
  public final DeviceInfo deviceInfo;
  
  public OsVersionProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  
  @Override
  public String provide(@Nullable Context context) {
    return Build.VERSION.RELEASE;
  }
}
