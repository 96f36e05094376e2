// Stand-in for ShareSDK, which no registry serves: no sign-in service here; a share is recorded (Platform.shared()) and reported complete.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void removeAccount() {
        values.clear();
    }

    /** The stored authorization data as a JSON object string. */
    public String exportData() {
        return new JSONObject(values).toString();
    }
}
