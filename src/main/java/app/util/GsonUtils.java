package app.util;

import app.ui.GsonHolder;

import com.google.gson.Gson;

/**
 * The app's one Gson under the name that the lite screens import; the instance is GsonHolder's.
 */
public final class GsonUtils {

    public static final Gson gson = GsonHolder.gson;

    private GsonUtils() {
    }

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object value) {
        return gson.toJson(value);
    }
}
