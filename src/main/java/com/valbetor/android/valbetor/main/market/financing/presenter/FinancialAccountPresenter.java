/*
 * Fetches the user's financial account summary and passes the parsed model to the view. It also
 * posts yesterday's profit over EventBus, so any subscriber to RefreshYesterdayProfitEvent can
 * refresh it. The view reference is the only state; release clears it and cancels pending
 * requests.
 */
package com.valbetor.android.valbetor.main.market.financing.presenter;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.RefreshYesterdayProfitEvent;
import com.valbetor.android.valbetor.main.market.financing.model.FinancialAccountInfo;
import com.valbetor.android.valbetor.main.market.financing.view.IFinancialAccountView;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 理财账户
 */
public class FinancialAccountPresenter {

    private Context appContext;
    private IFinancialAccountView view;

    public FinancialAccountPresenter(Context context, IFinancialAccountView view) {
        // Keeps only the application context, so no Activity is held while a request is pending.
        this.appContext = context.getApplicationContext();
        this.view = view;
    }

    /**
     * 读取帐户信息
     */
    public void loadAccountInfo() {
        JSONObject params = ReqParamUtils.wrapParams(new JSONObject());
        HttpUtils.post(appContext, APIConfig.getApiUrl("/financial_api/fetch_account_info"), params, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (view == null) {
                    return;
                }

                if (response == null) {
                    // A null response and a parse failure both leave the view in its loading state
                    // instead of showing an error.
                    view.showLoading();
                } else {
                    try {
                        FinancialAccountInfo model = GsonManager.getGson().fromJson(response.toString(), FinancialAccountInfo.class);
                        // The model goes to the view even if Gson returns null, but the profit
                        // event is posted only for a non-null model.
                        view.showAccountInfo(model);
                        // 用户资料-理财收益
                        if (model != null) {
                            EventBus.getDefault().post(new RefreshYesterdayProfitEvent(model.yesterdayProfit));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        view.showLoading();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, JSONObject response) {
                // Errors are forwarded only while a view is attached.
                if (view != null) {
                    view.showError(statusCode, errorMsg);
                }
            }
        }, this);
    }

    public void release() {
        HttpUtils.cancelRequests(this);
        view = null;
    }

}
