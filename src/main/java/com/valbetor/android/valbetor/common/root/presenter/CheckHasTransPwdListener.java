/*
 * Handles the server reply to a transaction-password check and reports the outcome to the
 * presenter's view. It hides loading, then signals has-password, no-password, or an error.
 */
package com.valbetor.android.valbetor.common.root.presenter;

import android.text.TextUtils;

import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONObject;

class CheckHasTransPwdListener extends VolleyResponseListener {
    /**
     * Must be non-null before either callback runs; only its view field is read.
     */
    CheckHasTransPwdPresenter presenter;

    @Override
    public void onSuccess(JSONObject response) {
        // A null view drops the result entirely, loading indicator included.
        if (this.presenter.view != null) {
            this.presenter.view.hideLoading();
            if (response != null) {
                String hasPwd = response.optString("hasPwd");
                // Only an exact "Y" counts; a missing key gives an empty string from optString and
                // so reports no password. A null response only hides loading.
                if (TextUtils.equals(hasPwd, "Y")) {
                    this.presenter.view.onHasTransPwd();
                } else {
                    this.presenter.view.onNoTransPwd();
                }
            }
        }
    }

    @Override
    public void onFailure(int code, String msg, JSONObject jo) {
        if (this.presenter.view != null) {
            this.presenter.view.hideLoading();
            this.presenter.view.onError(code, msg);
        }
    }
}
