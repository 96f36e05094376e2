/*
 * Reports the display height in pixels from the system Resources' metrics rather than the
 * context's, so a null context still gives a number.
 */
package app.device.info;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

public final class HeightProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public HeightProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public final Object get(@Nullable Context context) {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
