/*
 * Builds JSON request envelopes for HTTP calls. The caller's params object is changed in place: it
 * always gets clientId, the current user's trading account, and some variants also add lang, sid
 * or sessionId. The object is then nested under "params" in a new envelope with version "1.0".
 * Most variants add an "id" from generateRequestId, which advances a counter kept in shared
 * preferences, so each id-bearing call changes shared state. The put helpers log JSONException and
 * return the same object, so calls can be chained.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.base.BaseApplication;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.utils.HttpPreferencesUtils;

import app.ui.LanguageHelper;
import app.user.UserSession;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequestUtil {
    /**
     * This variant adds the most fields: id, version, params, src and requestSrc in the envelope,
     * and lang and clientId in fields. The method argument is stored as "sid", and both sid and
     * sessionId are added only when non-empty. If a put throws, the later puts are skipped, but
     * the partly filled envelope is still returned.
     */
    public static JSONObject buildRequestWithSession(JSONObject fields, String method, String sessionId) {
        JSONObject package_ = new JSONObject();
        try {
            // The id is generated first, so the stored counter advances even if a later put fails.
            package_.put("id", generateRequestId(EasyHttp.getContext()));
            fields.put("lang", LanguageHelper.getInstance(EasyHttp.getContext()).getLanguageTag());
            package_.put("version", "1.0");
            package_.put("params", fields);
            package_.put("src", "Android");
            package_.put("requestSrc", "Android");
            // put replaces any clientId the caller already set.
            fields.put("clientId", UserSession.getUserInfo(BaseApplication.getInstance()).getTrdAccount());
            if (!TextUtils.isEmpty(method)) {
                fields.put("sid", method);
            }
            if (!TextUtils.isEmpty(sessionId)) {
                fields.put("sessionId", sessionId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return package_;
    }

    /**
     * Returns null when the string does not parse as a JSON object, so callers must handle null.
     */
    public static JSONObject wrapParamsFromString(String paramsStr) {
        try {
            return wrapParams(new JSONObject(paramsStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject wrapParamsFromStringWithSession(String paramsStr, String sessionID) {
        try {
            return wrapParamsWithSession(new JSONObject(paramsStr), sessionID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The plain envelope has version, params and id only, with no lang, src or sessionId.
     */
    public static JSONObject wrapParams(JSONObject params) {
        JSONObject reqParam = new JSONObject();
        try {
            params.put("clientId", UserSession.getUserInfo(BaseApplication.getInstance()).getTrdAccount());
            reqParam.put("version", "1.0");
            reqParam.put("params", params);
            reqParam.put("id", generateRequestId(EasyHttp.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqParam;
    }

    public static JSONObject wrapParamsWithSession(JSONObject params, String sessionID) {
        JSONObject reqParam = new JSONObject();
        try {
            // A sessionId already in params wins over the argument. A null sessionID adds nothing,
            // because org.json put with null removes the key.
            if (!params.has("sessionId")) {
                params.put("sessionId", sessionID);
            }
            params.put("clientId", UserSession.getUserInfo(BaseApplication.getInstance()).getTrdAccount());
            reqParam.put("version", "1.0");
            reqParam.put("params", params);
            reqParam.put("id", generateRequestId(EasyHttp.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqParam;
    }

    public static JSONObject buildParams(JSONObject params) {
        return wrapParams(params);
    }

    public static JSONObject buildSessionParams(JSONObject params, String sessionID) {
        return wrapParamsWithSession(params, sessionID);
    }

    /** Puts the session id into the body itself, with no request wrapper around it. */
    public static JSONObject withSession(JSONObject params, String sessionID) {
        return putString(params, "sessionId", sessionID);
    }

    /**
     * No id is generated here, so the request counter does not advance. requestSrc is added
     * instead.
     */
    public static JSONObject wrapParamsNoId(JSONObject params) {
        JSONObject reqParam = new JSONObject();
        try {
            params.put("clientId", UserSession.getUserInfo(BaseApplication.getInstance()).getTrdAccount());
            reqParam.put("version", "1.0");
            reqParam.put("params", params);
            reqParam.put("requestSrc", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqParam;
    }

    public static JSONObject wrapParamsWithSid(JSONObject params, String sid) {
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("id", generateRequestId(EasyHttp.getContext()));
            params.put("lang", LanguageHelper.getInstance(EasyHttp.getContext()).getLanguageTag());
            // sid is always written, even when empty. A null sid removes any sid already in
            // params.
            params.put("sid", sid);
            params.put("clientId", UserSession.getUserInfo(BaseApplication.getInstance()).getTrdAccount());
            reqParam.put("version", "1.0");
            reqParam.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqParam;
    }

    public static String generateRequestId(Context context) {
        // 请求 id：毫秒时间戳 + 6 位自增循环序号（1-999999）
        long timestamp = System.currentTimeMillis();

        // The counter defaults to 0, so the first id ends in 000001. After 999999, it wraps back
        // to 1.
        long index = HttpPreferencesUtils.getLong(context, "sp_data", "REQUEST_ID", 0);
        index++;
        if (index > 999999L) {
            index = 1;
        }
        HttpPreferencesUtils.putLong(context, "sp_data", "REQUEST_ID", index);
        // "%1s" has a minimum width of 1, so the full timestamp is printed, and "%06d" zero-pads
        // the counter. For example, counter 42 appends "000042".
        return String.format(Locale.US, "%1s%06d", timestamp, index);
    }

    /**
     * Same as putInt.
     */
    public static JSONObject putIntValue(JSONObject jsonObject, String key, int value) {
        return JsonRequestUtil.putInt(jsonObject, key, value);
    }

    public static JSONObject putInt(JSONObject jsonObject, String key, int value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject putLong(JSONObject jsonObject, String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Concatenation uses Double.toString, so 1.5 becomes "1.5" and 1e7 becomes "1.0E7".
     */
    public static JSONObject putDoubleAsString(JSONObject jsonObject, String key, double value) {
        return JsonRequestUtil.putString(jsonObject, key, "" + value);
    }

    public static JSONObject putIntAsString(JSONObject jsonObject, String key, int value) {
        return JsonRequestUtil.putString(jsonObject, key, "" + value);
    }

    public static JSONObject putLongAsString(JSONObject jsonObject, String key, long value) {
        return JsonRequestUtil.putString(jsonObject, key, "" + value);
    }

    /**
     * With org.json, a null value removes the key instead of storing JSON null.
     */
    public static JSONObject putString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject putJsonArray(JSONObject jsonObject, String key, JSONArray value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject putJsonObject(JSONObject jsonObject, String key, JSONObject value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same as putJsonObject.
     */
    public static JSONObject putJson(JSONObject jsonObject, String key, JSONObject value) {
        return putJsonObject(jsonObject, key, value);
    }

    public static JSONObject putBoolean(JSONObject jsonObject, String key, boolean value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
