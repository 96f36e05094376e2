/*
 * Builds a locale tag from the JVM default locale as language, underscore and country, so English
 * in the United States gives "en_US"; the context is unused.
 */
package app.device.info2;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * provider language
 */

public final class LanguageProvider implements ValueProvider<String> {

  public final DeviceInfo deviceInfo;
  
  public LanguageProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  
  @Override
  public String provide(@Nullable Context context) {
    Locale locale = Locale.getDefault();
    String result = locale.getLanguage() + "_" + locale.getCountry();
    return result;
  }
}
