/*
 * Returns Build.MODEL whatever the context; DeviceInfoCollector.collect stores it under the
 * "model" key of the device section.
 */
package app.device.info;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

public final class ModelProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public ModelProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @Nullable
    @Override
    public final Object get(@Nullable Context context) {
        return Build.MODEL;
    }
}
