/*
 * Receives the withdraw check result and forwards it to the view held by its MyWalletPresenter.
 * walletPresenter must be assigned before the request is sent, because both callbacks read the
 * view through it. Loading is hidden on either outcome, and the view is used only while it is
 * still set.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import com.google.gson.Gson;
import com.valbetor.android.valbetor.main.user.vo.WithdrawCashCheckResult;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONObject;

/**
 * Handles the withdraw cash check response for a MyWalletPresenter.
 */

class WithdrawCashCheckListener extends VolleyResponseListener {

    MyWalletPresenter walletPresenter;

    @Override
    public void onSuccess(JSONObject response) {
        if (walletPresenter.view != null) {
            walletPresenter.view.hideLoading();
        }

        if (response != null && walletPresenter.view != null) {
            // Gson parses the whole response object into a WithdrawCashCheckResult, which is
            // passed to the view unchanged.
            WithdrawCashCheckResult result = new Gson().fromJson(response.toString(), WithdrawCashCheckResult.class);
            walletPresenter.view.showWithdrawCheck(result);
        }
    }

    @Override
    public void onFailure(int code, String msg, JSONObject response) {
        if (walletPresenter.view != null) {
            walletPresenter.view.hideLoading();
            walletPresenter.view.showWithdrawCheckError(code, msg);
        }
    }
}
