/*
 * Volley callback that reads neither the reply's code nor its result: any non-null JSON object
 * goes whole to onSuccess, and the subclass must decide success itself. A null reply and a
 * transport error both yield onFailure with code -5, the load-fail text and a null result.
 */
package com.valbetor.android.valbetor.utils.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONObject;

public abstract class VolleyResponseListener3 implements Response.ErrorListener,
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

    public void handleResponse(final JSONObject response) {
        if (response != null) {
            // Callback exceptions are not caught here and propagate to whoever called
            // handleResponse.
            onSuccess(response);
        } else {
            onFailure(-5,
                    JFApplication.getApplication().getResources()
                            .getString(R.string.loading_fail), null);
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
     * @param result
     */
    public abstract void onFailure(int code, String message, JSONObject result);
}
