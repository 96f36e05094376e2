/*
 * Returns Build.BRAND whatever the context; DeviceInfoCollector.collect files it under the "make"
 * key of the device section.
 */
package app.device.info;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

public final class BrandProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public BrandProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @Nullable
    @Override
    public final Object get(@Nullable Context context) {
        return Build.BRAND;
    }
}
