/*
 * Saves the user's invest type and risk type to the server in one request and reports the result
 * to a view. The view is fixed at construction while the Context comes with each call. detach
 * nulls the view and cancels requests tagged with this presenter.
 */
package com.valbetor.android.valbetor.main.adviser.root.presenter;

import android.content.Context;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.adviser.root.view.IInvestProfileView;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestProfilePresenter {

    private IInvestProfileView view;

    public InvestProfilePresenter(IInvestProfileView view) {
        this.view = view;
    }

    /**
     * Both values are sent as given. org.json's put removes a key whose value is null, so a null
     * type is simply not sent.
     */
    public void saveProfile(Context context, String investType, String riskType) {

        JSONObject params = new JSONObject();
        try {
            params.put("investType", investType);
            params.put("riskType", riskType);

            JSONObject paramsWithId =  ReqParamUtils.buildRequestWithDefaultId(params);
            // hideLoading runs before the request is sent. Success then calls showContent and
            // showLoading, and failure calls showContent and showLoadError with the server's code
            // and message.
            if (view != null) {
                view.hideLoading();
            }
            String tradeDataHost = APIConfig.buildTradeBackupUrl("/adviser/save_user_extend");
            HttpUtils.request(context, tradeDataHost, paramsWithId, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (view != null) {
                        view.showContent();
                        view.showLoading();
                    }
                }

                @Override
                public void onFailure(int code, String message, JSONObject response) {
                    if (view != null) {
                        view.showContent();
                        view.showLoadError(code, message);
                    }
                }
            }, this);

        } catch (JSONException e) {
            // The Context is not stored. It is read only here, to get the offline message shown
            // with code -1.
            Logger.error("InvestProfilePresenter", e);

            String errorMessage = context.getResources().getString(R.string.network_offline);

            if(view != null) {
                view.showLoadError(-1, errorMessage);
            }
        }
    }

    /**
     * Late callbacks see a null view and skip all view calls.
     */
    public void detach() {
        this.view = null;
        HttpUtils.cancelRequests(this);
    }

}
