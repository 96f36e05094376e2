package com.valbetor.usercenter.util;

import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易网关的返回: {"errorId": "...", "errorMsg": "...", "result": {...}}. errorId "EM0512000000"
 * is success; result is handed on as an org.json object.
 */
public class ResultTrade {

    private String errorId;
    private String errorMsg;
    private JsonElement result;

    public String getErrorId() {
        return errorId;
    }

    public void setErrorId(String errorId) {
        this.errorId = errorId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * The result object, or null when the answer carries none (or not an object).
     */
    public JSONObject getResult() {
        if (result == null || !result.isJsonObject()) {
            return null;
        }
        try {
            return new JSONObject(result.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
