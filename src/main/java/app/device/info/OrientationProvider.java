/*
 * Converts the default display's rotation into degrees, giving -1 when there is no context or when
 * the rotation is not one of the four Surface constants.
 */
package app.device.info;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.Nullable;

public final class OrientationProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public OrientationProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public final Object get(@Nullable Context context) {
        int degrees = -1;

        if (context != null) {
            int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRotation();

            // The quarter turns are mirrored, so ROTATION_90 reports 270 and ROTATION_270 reports
            // 90, while ROTATION_0 and ROTATION_180 map straight to 0 and 180.
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;

                case Surface.ROTATION_90:
                    degrees = 270;
                    break;

                case Surface.ROTATION_180:
                    degrees = 180;
                    break;

                case Surface.ROTATION_270:
                    degrees = 90;
                    break;

                default:
                    // Ignore
            }
        }

        return degrees;
    }
}
