/*
 * Volley callback for replies shaped as IsSuccess, Data and ErrorMessage, reporting failure with a
 * string code; transport errors call onFailure("volley_error", load-fail text).
 */
package com.valbetor.android.valbetor.utils.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONObject;

public abstract class VolleyResponseNewsListener implements Response.ErrorListener,
        Response.Listener {


    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("VolleyResponseListener", error);
        Logger.e("VolleyResponseListener",
                "request take time: " + error.getNetworkTimeMs());
        onFailure("volley_error", JFApplication.getApplication().getResources()
                .getString(R.string.loading_fail));
    }


    @Override
    public void onResponse(Object responese) {
        handleResponse((JSONObject) responese);
    }


    public void handleResponse(JSONObject response) {
        if (response != null) {
            // Data is null on success when it is missing or not an object.
            JSONObject data = response.optJSONObject("Data");
            // optString gives "" when IsSuccess is missing, so that case fails with code ""; a
            // boolean true also becomes "true" and succeeds.
            String code = response.optString("IsSuccess");
            if (code.equals("true")) {
                onSuccess(data);
            } else {
                onFailure(
                        code,
                        response.optString("ErrorMessage",
                                UIUtil.getString(R.string.loading_fail)));
            }
        }
    }

    /**
     * 请求成功
     *
     * @param result
     */
    public abstract void onSuccess(JSONObject result);

    /**
     * 请求失败
     *
     * @param code
     * @param message
     */
    public abstract void onFailure(String code, String message);

}
