/*
 * Turns the default display's rotation into degrees. It returns -1 when no context is given or
 * when the rotation is not one of the four known values.
 */
package app.device.info2;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * strategy implement, provider screen orientation
 */
public final class OrientationProvider implements ValueProvider<Integer> {
  public final DeviceInfo deviceInfo;
  
  public OrientationProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  
  @Override
  public Integer provide(@Nullable Context context) {
    int result = -1;
    if (context != null) {
      WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      int rotation = windowManager.getDefaultDisplay().getRotation();
      // Quarter turns map in reverse: ROTATION_90 yields 270 and ROTATION_270 yields 90, while
      // ROTATION_0 and ROTATION_180 give 0 and 180.
      switch (rotation) {
        case Surface.ROTATION_0:
          result = 0;
          break;
        case Surface.ROTATION_90:
          result = 270;
          break;
        case Surface.ROTATION_180:
          result = 180;
          break;
        case Surface.ROTATION_270:
          result = 90;
          break;
        default:
          break;
      }
    }
    
    return result;
  }
}
