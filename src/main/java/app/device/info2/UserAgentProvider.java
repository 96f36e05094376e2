/*
 * Reads the "http.agent" system property as the user agent and returns it unchanged. The result is
 * null when the property is not set, and the context plays no part.
 */
package app.device.info2;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * strategy implement, provider User Agent
 */
public final class UserAgentProvider implements ValueProvider<String> {
  public final DeviceInfo deviceInfo;
  
  public UserAgentProvider(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  
  @Nullable
  @Override
  public String provide(@Nullable Context context) {
    String ua = System.getProperty("http.agent");
    return ua;
  }
}
