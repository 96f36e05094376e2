/*
 * Builds the JSON envelope sent as a request body, with id, version "1.0" and params. It also
 * offers setters that catch JSONException and return the same object for chaining. buildRequest
 * fills the id itself and writes lang and sid into params. buildRequestWithId, and each wrapper
 * that goes through it, adds only a missing sessionId. Every builder changes the caller's params
 * object in place.
 */
package com.valbetor.android.valbetor.utils.network;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.utils.JFUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReqParamUtils {

    /**
     * Example: params {"a":1} becomes {"id": generated id, "version": "1.0", "params": {"a":1,
     * "sessionId": current session, "lang": "sc", "sid": ...}}; a sessionId already present, even
     * an empty one, is kept.
     */
    public static JSONObject buildRequest(JSONObject params) {
        JSONObject reqParams = new JSONObject();
        try {
            if (!params.has("sessionId")) {
                params.put("sessionId",
                        JFApplication.getApplication().getSessionId());
            }
            reqParams.put("id", JFUtils.getRequestId(JFApplication.getApplication()));
            params.put("lang", "sc");
            params.put("sid", "YOUR_SID_HERE");
            reqParams.put("version", "1.0");
            reqParams.put("params", params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqParams;
    }

    public static JSONObject buildRequestWithId(JSONObject params, String id) {
        JSONObject reqParams = new JSONObject();
        try {
            if (!params.has("sessionId")) {
                params.put("sessionId",
                        JFApplication.getApplication().getSessionId());
            }
            reqParams.put("version", "1.0");
            reqParams.put("params", params);
            reqParams.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqParams;
    }

    public static JSONObject buildRequestWithDefaultId(JSONObject params) {
        return buildRequestWithId(params,
                JFUtils.getRequestId(JFApplication.getApplication()));
    }

    /**
     * Returns null when the string is not valid JSON, so the caller must check before sending.
     */
    public static JSONObject buildRequestFromJson(String json) {
        JSONObject result = null;
        try {
            result = buildRequestWithDefaultId(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static JSONObject buildRequestFromJsonWithId(String json, String id) {
        JSONObject result = null;
        try {
            result = buildRequestWithId(new JSONObject(json), id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static JSONObject putString(JSONObject jsonObject, String key,
                                       String value) {
        try {
            // A String argument goes to the Object overload of put, so a null value removes the
            // key instead of storing null.
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject putInt(JSONObject jsonObject, String key,
                                    int value) {
        // Numbers are stored as their string form, not as JSON numbers: putInt(o, "n", 5) stores
        // "5" and putDouble(o, "x", 1.5) stores "1.5", while putBoolean stores a real boolean.
        return ReqParamUtils.putString(jsonObject, key, value + "");
    }

    public static JSONObject putDouble(JSONObject jsonObject, String key,
                                       double value) {
        return ReqParamUtils.putString(jsonObject, key, value + "");
    }

    public static JSONObject putLong(JSONObject jsonObject, String key,
                                     long value) {
        return ReqParamUtils.putString(jsonObject, key, value + "");
    }

    public static JSONObject putBoolean(JSONObject jsonObject, String key,
                                        boolean value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject putArray(JSONObject jsonObject, String key,
                                      JSONArray jsonArray) {
        try {
            jsonObject.put(key, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject putObject(JSONObject jsonObject, String key,
                                       JSONObject objectValue) {
        try {
            jsonObject.put(key, objectValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Wraps params into the request envelope with the default request id, like
     * buildRequestWithDefaultId; the names below are the forms other screens call it by.
     */
    public static JSONObject buildRequestParams(JSONObject params) {
        return buildRequestWithDefaultId(params);
    }

    public static JSONObject buildParams(JSONObject params) {
        return buildRequestWithDefaultId(params);
    }

    public static JSONObject wrapParams(JSONObject params) {
        return buildRequestWithDefaultId(params);
    }

    public static JSONObject wrapReqParam(JSONObject params) {
        return buildRequestWithDefaultId(params);
    }

    /**
     * The overload is picked by the static argument type, and the int and long forms also store
     * strings through putInt and putLong.
     */
    public static JSONObject putParam(JSONObject jsonObject, String key, String value) {
        return putString(jsonObject, key, value);
    }

    public static JSONObject putParam(JSONObject jsonObject, String key, int value) {
        return putInt(jsonObject, key, value);
    }

    public static JSONObject putParam(JSONObject jsonObject, String key, long value) {
        return putLong(jsonObject, key, value);
    }

    public static JSONObject putParam(JSONObject jsonObject, String key, JSONArray value) {
        return putArray(jsonObject, key, value);
    }

    public static JSONObject put(JSONObject jsonObject, String key, String value) {
        return putString(jsonObject, key, value);
    }

    public static JSONObject put(JSONObject jsonObject, String key, JSONArray value) {
        return putArray(jsonObject, key, value);
    }
}
