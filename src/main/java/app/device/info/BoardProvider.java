/*
 * Returns Build.BOARD and ignores the context; DeviceInfoCollector.collect stores it under the
 * "brand" key of the device section.
 */
package app.device.info;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

public final class BoardProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public BoardProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @Nullable
    @Override
    public final Object get(@Nullable Context context) {
        return Build.BOARD;
    }
}
