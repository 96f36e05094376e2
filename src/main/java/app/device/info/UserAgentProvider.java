/*
 * Returns the "http.agent" system property as the "ua" field; if that property is unset, the value
 * is null and the key is dropped.
 */
package app.device.info;

import android.content.Context;

import androidx.annotation.Nullable;

public final class UserAgentProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public UserAgentProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @Nullable
    @Override
    public final Object get(@Nullable Context context) {
        return System.getProperty("http.agent");
    }
}
