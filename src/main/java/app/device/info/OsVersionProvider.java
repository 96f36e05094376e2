/*
 * Returns Build.VERSION.RELEASE, the user-visible Android version string, for the "osVer" key; the
 * context is ignored.
 */
package app.device.info;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

public final class OsVersionProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public OsVersionProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public final Object get(@Nullable Context context) {
        return Build.VERSION.RELEASE;
    }
}
