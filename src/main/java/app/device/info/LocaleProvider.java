/*
 * Describes the default Locale as language and country joined by an underscore, e.g. "en_US"; a
 * locale without a country gives "en_".
 */
package app.device.info;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Locale;

public final class LocaleProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public LocaleProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public final Object get(@Nullable Context context) {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
