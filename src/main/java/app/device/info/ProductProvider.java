/*
 * Hands back the product name given to collect, unchanged; a null name makes toJsonObject leave
 * out the "product" key.
 */
package app.device.info;

import android.content.Context;

import androidx.annotation.Nullable;

public final class ProductProvider implements ValueProvider {
    public final DeviceInfoCollector collector;
    public final String value;

    public ProductProvider(DeviceInfoCollector collector, String value) {
        this.collector = collector;
        this.value = value;
    }

    @Nullable
    @Override
    public final Object get(@Nullable Context context) {
        return value;
    }
}
