/*
 * Returns the build's BOARD constant and ignores the context; DeviceInfo stores it under the key
 * "brand", while the BRAND constant goes under "make".
 */
package app.device.info2;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

/**
 * strategy implement, provider Board value
 */
public final class BoardProvider implements ValueProvider<String> {
  public final DeviceInfo deviceInfo;
  
  public BoardProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  
  @Nullable
  @Override
  public String provide(@Nullable Context context) {
    return Build.BOARD;
  }
}
