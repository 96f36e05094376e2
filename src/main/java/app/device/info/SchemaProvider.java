/*
 * Returns the constant "android" as the "schema" value whatever the context, so this basic field
 * is never dropped.
 */
package app.device.info;

import android.content.Context;

import androidx.annotation.Nullable;

public final class SchemaProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public SchemaProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public final Object get(@Nullable Context context) {
        return "android";
    }
}
