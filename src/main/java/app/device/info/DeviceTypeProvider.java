/*
 * Classifies the screen from its configured size class: a null context gives "others", large or
 * extra-large gives "pad", and anything smaller, including an undefined size, gives "phone".
 */
package app.device.info;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Nullable;

public final class DeviceTypeProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public DeviceTypeProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public final Object get(@Nullable Context context) {
        String type = "others";
        if (context != null) {
            // The mask keeps only the size bits of screenLayout, whose values rise from small
            // through normal and large to xlarge.
            int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                type = "pad";
            } else {
                type = "phone";
            }
        }

        return type;
    }
}
