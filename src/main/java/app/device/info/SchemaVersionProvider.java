/*
 * Echoes the schemaVersion string handed to collect; a null there makes toJsonObject omit
 * "schemaVersion" from the "basic" object.
 */
package app.device.info;

import android.content.Context;

import androidx.annotation.Nullable;

public final class SchemaVersionProvider implements ValueProvider {
    public final DeviceInfoCollector collector;
    public final String value;

    public SchemaVersionProvider(DeviceInfoCollector collector, String value) {
        this.collector = collector;
        this.value = value;
    }

    @Nullable
    @Override
    public final Object get(@Nullable Context context) {
        return value;
    }
}
