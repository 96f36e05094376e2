// Stand-in for ShareSDK, which no registry serves: no sign-in service here; a share is recorded (Platform.shared()) and reported complete.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static boolean enableAuthTag;

    public static void setEnableAuthTag(boolean enable) {
        enableAuthTag = enable;
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
