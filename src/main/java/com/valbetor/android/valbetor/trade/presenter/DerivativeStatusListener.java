/*
 * Volley callback that refreshes the presenter's view on both outcomes, then on success hands the
 * response and its stored order-type index to handleDerivativeStatus, and on failure toasts the
 * error message.
 */
package com.valbetor.android.valbetor.trade.presenter;

import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import org.json.JSONObject;

class DerivativeStatusListener extends VolleyResponseListener {
    int index;
    TradeModulePreseter presenter;

    @Override
    public void onSuccess(JSONObject response) {
        presenter.view.refreshData();
        presenter.handleDerivativeStatus(response, index);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, JSONObject response) {
        presenter.view.refreshData();
        CommonUtils.showToast(presenter.activity, errorMsg);
    }
}
