/*
 * Shares one Gson instance with HTML escaping off and wraps it: parsing and safe serializing
 * return null instead of throwing, and result helpers wrap a BaseBean payload in a WebMessage with
 * a type code and message.
 */
package app.util.json;

import androidx.annotation.Nullable;

import app.bridge.bean.BaseBean;
import app.web.model.WebMessage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public abstract class JsonUtils {

    public static Gson gson;

    static {
        final GsonBuilder gson = new GsonBuilder();
        // With escaping disabled, characters such as <, >, &, ' and = are written literally
        // instead of as unicode escapes.
        gson.disableHtmlEscaping();
        JsonUtils.gson = gson.create();
    }

    /**
     * Any parse failure yields null, as does a null or empty json string, which Gson reads as
     * null.
     */
    public static <T> T fromJson(final Class<T> s, final String json) {
        @Nullable T t;
        try {
            t = JsonUtils.gson.fromJson(json, s);
        } catch (JsonSyntaxException ex) {
            ex.getMessage();
            t = null;
        } catch (Exception ex2) {
            ex2.getMessage();
            t = null;
        }
        return t;

    }

    public static String toJson(final Object o) {
        return JsonUtils.gson.toJson(o);
    }

    public static <T extends BaseBean> String toSuccessJson(final T gen) {
        // Uses the fixed type code and message that mark a success result.
        return toResultJson(gen, "000000", "成功");
    }

    public static <T extends BaseBean> String toResultJson(final T gen, final String type, final String message) {
        final WebMessage<T> webMessage = new WebMessage<T>();
        webMessage.payload = gen;
        webMessage.type = type;
        webMessage.message = message;
        return JsonUtils.gson.toJson(webMessage);
    }

    @Nullable
    public static String toJsonSafe(final Object o) {
        @Nullable String string;
        try {
            string = JsonUtils.gson.toJson(o);
        } catch (JsonSyntaxException ex) {
            ex.getMessage();
            string = null;
        } catch (Exception ex2) {
            ex2.getMessage();
            string = null;
        }
        return string;
    }

}
