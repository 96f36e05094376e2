/*
 * Loads wallet balances and runs the withdraw check for a view, both as requests to the payment
 * API tagged with this presenter. loadWalletInfo fills in the total and available balances itself.
 * checkWithdraw hands its response to a separate WithdrawCashCheckListener, which reads the view
 * back through the package-visible view field. Each call shows loading first and hides it on
 * either outcome.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import android.content.Context;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.user.view.IMyWalletView;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.UIUtil;

import org.json.JSONObject;

public class MyWalletPresenter {

    private Context context;

    /**
     * Package-visible so that WithdrawCashCheckListener can reach the view through its presenter
     * reference.
     */
    IMyWalletView view;

    public MyWalletPresenter(Context context, IMyWalletView view) {
        this.context = context;
        this.view = view;
    }

    public void loadWalletInfo() {
        if (view != null) {
            view.showLoading();
        }

        // The wallet info request carries no parameters of its own beyond the default wrapping.
        JSONObject params = new JSONObject();

        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildPaymentUrl("/cash_app/wallet_info"), request, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                if (view != null) {
                    view.hideLoading();
                }

                if (response != null && view != null) {
                    // Missing values show as "--". The available balance is placed inside a
                    // formatted resource string.
                    view.showBalance(response.optString("totalBalance", "--"));
                    view.showAvailableBalance(UIUtil.getFormattedString(R.string.my_wallet_available_with_value, new Object[]{response.optString("availableBalance", "--")}));
                }
            }

            @Override
            public void onFailure(int code, String msg, JSONObject response) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(code, msg);
                }
            }
        }, this);
    }

    /**
     * 提现检查: the result opens the withdraw screen through view.showWithdrawCheck.
     */
    public void checkWithdraw() {
        if (view != null) {
            view.showLoading();
        }

        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(new JSONObject());
        WithdrawCashCheckListener listener = new WithdrawCashCheckListener();
        // Must be set before the request is sent, because both of the listener's callbacks reach
        // the view through this reference.
        listener.walletPresenter = this;
        HttpUtils.request(context, APIConfig.buildPaymentUrl("/cash_app/withdraw_check"), request, listener, this);
    }

}
