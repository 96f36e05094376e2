package com.valbetor.android.utils;

import android.content.Context;

import com.valbetor.http.EasyHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.JsonRequestUtil;

/**
 * The utils library's name for the request envelope builder (app.data.JsonRequestUtil): requests
 * go out as {id, version, params}. putValue puts one field and drops a JSONException after
 * printing it.
 */
public class ReqParamUtils extends JsonRequestUtil {

    /** {id, version, params}, with the user's client id put into params. */
    public static JSONObject getReqParam(JSONObject params) {
        return wrapParams(params);
    }

    /** As getReqParam, with the sessionId put into params when they lack one. */
    public static JSONObject getReqParam(JSONObject params, String sessionId) {
        return wrapParamsWithSession(params, sessionId);
    }

    /** As getReqParam, with the service id (sid) and language put into params. */
    public static JSONObject getReqTradeParam(JSONObject params, String sid) {
        return wrapParamsWithSid(params, sid);
    }

    /** The envelope for the outside (line-hunter) servers: no request id. */
    public static JSONObject getReqParamOut(JSONObject params) {
        return wrapParamsNoId(params);
    }

    /** {id, version, params} with params sent as they are (the caller set its own clientId). */
    public static JSONObject getReqParam2(JSONObject params) {
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("version", "1.0");
            reqParam.put("params", params);
            reqParam.put("id", generateRequestId(EasyHttp.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqParam;
    }

    public static String getRequestId(Context context) {
        return generateRequestId(context);
    }

    public static JSONObject putValue(JSONObject json, String key, String value) {
        return put(json, key, value);
    }

    public static JSONObject putValue(JSONObject json, String key, int value) {
        return put(json, key, value);
    }

    public static JSONObject putValue(JSONObject json, String key, long value) {
        return put(json, key, value);
    }

    public static JSONObject putValue(JSONObject json, String key, double value) {
        return put(json, key, value);
    }

    public static JSONObject putValue(JSONObject json, String key, boolean value) {
        return put(json, key, value);
    }

    public static JSONObject putValue(JSONObject json, String key, JSONArray value) {
        return put(json, key, value);
    }

    public static JSONObject putValue(JSONObject json, String key, JSONObject value) {
        return put(json, key, value);
    }

    public static JSONObject putValue(JSONObject json, String key, Object value) {
        return put(json, key, value);
    }

    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
