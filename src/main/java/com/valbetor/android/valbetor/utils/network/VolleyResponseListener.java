/*
 * Base Volley callback for replies that are a JSON object with code, message and result. The
 * result is first checked for an update notice, which may be posted on the EventBus. Code 0 then
 * goes to onSuccess with the result object, and any other code goes to onFailure. Transport errors
 * also end in onFailure, with code -5.
 */
package com.valbetor.android.valbetor.utils.network;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.vo.UpdateInfo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public abstract class VolleyResponseListener implements Response.ErrorListener,
        Response.Listener {
    /**
     * Set through setTag; only the string IS_MANUAL_CHECK changes behaviour, marking posted update
     * notices as manual checks.
     */
    protected Object tag;

    /*
     * (non-Javadoc)
     *
     * @see com.android.volley.Response.Listener#onResponse(java.lang.Object)
     */
    public void onResponse(Object result) {
        // A reply that is not a JSONObject fails this cast with ClassCastException.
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
        if (response != null) {
            // A reply without a code counts as failure code -5, the same code used for transport
            // errors.
            int code = response.optInt("code",
                    -5);
            JSONObject jsonResult = response.optJSONObject("result");
            if (jsonResult != null) {
                String updateInfo = jsonResult.optString("updateInfo");
                if (!TextUtils.isEmpty(updateInfo)) {
                    // When HttpTools.isNotSpecialActivity() is false the method returns here, so a
                    // reply carrying an update notice then reaches neither onSuccess nor
                    // onFailure.
                    if (!HttpTools.isNotSpecialActivity()) {
                        return;
                    }

                    Gson gson = GsonManager.getGson();
                    UpdateInfo info = gson.fromJson(updateInfo,
                            UpdateInfo.class);
                    if (info != null) {
                        // The notice is posted only when its check code is 3 or the result has no
                        // sessionId; otherwise it is parsed and dropped.
                        if (info.getCheckCode() == 3 || TextUtils.isEmpty(jsonResult.optString("sessionId"))) {
                            if (tag instanceof String && TextUtils.equals((String) tag, "IS_MANUAL_CHECK")) {
                                info.isManualCheck = true;
                            } else {
                                info.isManualCheck = false;
                            }
                            EventBus.getDefault().post(info);
                        }
                    }
                }
            }

            // Exceptions thrown by the subclass callbacks are caught and only printed; a null
            // response calls neither callback.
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
    public abstract void onSuccess(JSONObject result);

    /**
     * 请求失败
     *
     * @param code
     * @param message
     * @param result
     */
    public abstract void onFailure(int code, String message, JSONObject result);

    public VolleyResponseListener setTag(Object tag) {
        this.tag = tag;
        return this;
    }
}
