/*
 * Volley callback like VolleyResponseListener, but for replies whose result is a JSON array and
 * without the update-notice check. Code 0 passes the array to onSuccess, and any other code passes
 * it with the message to onFailure. Transport errors give onFailure(-5, load-fail text, null).
 */
package com.valbetor.android.valbetor.utils.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class VolleyResponseListener2 implements Response.ErrorListener,
        Response.Listener {

    /*
     * (non-Javadoc)
     *
     * @see com.android.volley.Response.Listener#onResponse(java.lang.Object)
     */
    public void onResponse(Object result) {
        handleResponse((JSONObject) result);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.android.volley.Response.ErrorListener#onErrorResponse(com.android.volley.VolleyError)
     */
    public void onErrorResponse(VolleyError error) {
        Logger.error("VolleyResponseListener", error);
        Logger.e("VolleyResponseListener",
                "request take time: " + error.getNetworkTimeMs());
        onFailure(-5,
                JFApplication.getApplication().getResources()
                        .getString(R.string.loading_fail), null);
    }

    public void handleResponse(JSONObject response) {
        // A null response calls neither callback, a missing code counts as -5, and exceptions from
        // the callbacks are caught and printed.
        if (response != null) {
            int code = response.optInt("code",
                    -5);
            // optJSONArray returns null when result is missing or is not an array, so onSuccess
            // can receive null.
            JSONArray jsonResult = response.optJSONArray("result");
            try {
                if (code == 0) {
                    onSuccess(jsonResult);
                } else {
                    onFailure(code,
                            response.optString("message",
                                    UIUtil.getString(R.string.loading_fail)),
                            jsonResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求成功
     *
     * @param result
     */
    public abstract void onSuccess(JSONArray result);

    /**
     * 请求失败
     *
     * @param code
     * @param message
     * @param result
     */
    public abstract void onFailure(int code, String message, JSONArray result);

}
