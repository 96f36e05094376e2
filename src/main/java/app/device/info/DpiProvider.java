/*
 * Reports the screen density in dots per inch from the system Resources' display metrics, as a
 * boxed int; the context is not consulted, so a null context still yields a value.
 */
package app.device.info;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

public final class DpiProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public DpiProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public final Object get(@Nullable Context context) {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }
}
