/*
 * Returns the default TimeZone's ID, such as "Europe/Paris", taken from the JVM default while the
 * context is ignored.
 */
package app.device.info;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.TimeZone;

public final class TimezoneProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public TimezoneProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public final Object get(@Nullable Context context) {
        return TimeZone.getDefault().getID();
    }
}
