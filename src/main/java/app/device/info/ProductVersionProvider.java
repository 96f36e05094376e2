/*
 * Returns the productVersion string passed to collect as is; when it is null, the "productVersion"
 * key is absent from the "basic" object.
 */
package app.device.info;

import android.content.Context;

import androidx.annotation.Nullable;

public final class ProductVersionProvider implements ValueProvider {
    public final DeviceInfoCollector collector;
    public final String value;

    public ProductVersionProvider(DeviceInfoCollector collector, String value) {
        this.collector = collector;
        this.value = value;
    }

    @Nullable
    @Override
    public final Object get(@Nullable Context context) {
        return value;
    }
}
