/*
 * Volley callback for trade requests, which report their outcome through errorId and errorMsg
 * instead of a numeric code. The success id hands result to onSuccess. Three other ids each show a
 * non-cancelable error dialog on the top activity, whose dismissal clears the stored trade
 * password and unlock time. Any other id goes to onFailure. Transport errors call onFailure with
 * "volley_error" and a message chosen by network time.
 */
package com.valbetor.android.valbetor.utils.network;

import android.content.DialogInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.utils.ActivityManagerUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public abstract class VolleyResponseTradeListener implements Response.ErrorListener,
        Response.Listener {


    @Override
    public void onErrorResponse(VolleyError error) {
        // A failure after 10000 ms of network time gets the timeout text; one at 9900 ms or less,
        // for example a refusal after 200 ms, gets the reload text.
        if (error.getNetworkTimeMs() > 9900) {
            onFailure("volley_error", JFApplication.getApplication().getResources()
                    .getString(R.string.connect_trade_timeout));
        } else {
            onFailure("volley_error", JFApplication.getApplication().getResources()
                    .getString(R.string.fail_get_data_with_reload_trade));
        }
    }


    @Override
    public void onResponse(Object responese) {
        handleResponse((JSONObject) responese);
    }

    public void handleResponse(final JSONObject response) {
        if (response != null) {
            // Exceptions from building a dialog or from the subclass callbacks are caught and
            // printed; a null response does nothing.
            try {
                final JSONObject result = response.optJSONObject("result");
                final String errorId = response.optString("errorId");
                // errorMsg falls back to errorId, and both are "" when absent, so a reply with no
                // errorId ends in onFailure("", "").
                final String errorMsg = response.optString("errorMsg", errorId);
                if ("EM0512000000".equals(errorId)) {//success
                    onSuccess(result);
                } else if ("610355".equals(errorId) || "610356".equals(errorId)) {
                    // The dialog branches call neither onSuccess nor onFailure; the cleanup runs
                    // only when the dialog is dismissed.
                    new ErrorDialog.Builder(ActivityManagerUtil.getInstance().getTopActivity())
                            .setContent(errorMsg).setCancelable(false)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    JFApplication.getApplication().setTradePwd("");
                                    JFApplication.getApplication().setTradeUnlockTime(-1L);
                                    EmptyEvent emptyEvent = new EmptyEvent();
                                    // After clearing, this branch posts an EmptyEvent with value
                                    // 18, while the next branch calls reOpenApp instead.
                                    emptyEvent.value = 18;
                                    EventBus.getDefault().post(emptyEvent);
                                }
                            })
                            .show();
                } else if ("EM0512000016".equals(errorId)) {
                    new ErrorDialog.Builder(ActivityManagerUtil.getInstance().getTopActivity())
                            .setContent(errorMsg).setCancelable(false)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    JFApplication.getApplication().setTradePwd("");
                                    JFApplication.getApplication().setTradeUnlockTime(-1L);
                                    JFApplication.getApplication().reOpenApp();
                                }
                            })
                            .show();
                } else {
                    onFailure(errorId, errorMsg);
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
     */
    public abstract void onFailure(String code, String message);
}
