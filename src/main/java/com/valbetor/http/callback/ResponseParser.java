package com.valbetor.http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Turns an answer body into the type a callback asks for. */
public final class ResponseParser {
    private static final Gson GSON = new Gson();

    private ResponseParser() {
    }

    /**
     * String: the body as it is. An ApiResult type: the whole body. Another type: when the body
     * holds a "code" other than 0 an ApiException is thrown (unless whole is true); otherwise its
     * "result" is parsed (the whole body when there is none).
     */
    @SuppressWarnings("unchecked")
    public static <T> T parse(String body, Type type, boolean whole) throws ApiException {
        if (type == null || type == String.class || type == Object.class) {
            return (T) body;
        }
        Class<?> raw = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : null;
        if (whole || (raw != null && ApiResult.class.isAssignableFrom(raw))) {
            return GSON.fromJson(body, type);
        }
        JsonElement root = JsonParser.parseString(body);
        if (root != null && root.isJsonObject()) {
            JsonObject obj = root.getAsJsonObject();
            if (obj.has("code") && obj.get("code").isJsonPrimitive()) {
                int code = obj.get("code").getAsInt();
                if (code != 0) {
                    String message = obj.has("message") && !obj.get("message").isJsonNull()
                            ? obj.get("message").getAsString() : null;
                    throw new ApiException(code, message);
                }
                if (obj.has("result")) {
                    return GSON.fromJson(obj.get("result"), type);
                }
                if (obj.has("data")) {
                    return GSON.fromJson(obj.get("data"), type);
                }
            }
        }
        return GSON.fromJson(root, type);
    }
}
