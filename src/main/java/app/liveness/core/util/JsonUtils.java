package app.liveness.core.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads single values out of a JSON object text; a missing key or bad text gives the default.
 */
public class JsonUtils {

    public static String getString(String json, String key) {
        JSONObject object = parse(json);
        return object == null || !object.has(key) ? null : object.optString(key, null);
    }

    public static double getDouble(String json, String key, double defaultValue) {
        JSONObject object = parse(json);
        return object == null ? defaultValue : object.optDouble(key, defaultValue);
    }

    private static JSONObject parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
