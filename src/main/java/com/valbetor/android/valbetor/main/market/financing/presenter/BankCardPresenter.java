/*
 * Fetches the user's bound bank card and reports the result to an IBankCardView. loadBankCardInfo
 * posts a request built by ReqParamUtils, tagged with this presenter. The response's bindStatus
 * decides whether bankCardInfo is parsed with Gson into a BoundBankCardInfo or the view is told no
 * card is bound. destroy cancels the requests under that tag and drops the view, and after that
 * both callbacks do nothing because each checks the view for null.
 */
package com.valbetor.android.valbetor.main.market.financing.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.market.financing.model.BoundBankCardInfo;
import com.valbetor.android.valbetor.main.market.financing.view.IBankCardView;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONObject;

/**
 * 处理银行卡相关逻辑的Presenter
 */
public class BankCardPresenter {
    private Context context;
    private IBankCardView view;

    public BankCardPresenter(Context context, IBankCardView view) {
        // Keeping the application context means this presenter and its pending request do not hold
        // on to an Activity.
        this.context = context.getApplicationContext();
        this.view = view;
    }


    /**
     * 加载用户已绑定银行卡信息
     */
    public void loadBankCardInfo() {
        JSONObject object = ReqParamUtils.buildRequestWithDefaultId(new JSONObject());
        HttpUtils.request(context, APIConfig.buildCircleUrl("/financial_api/bound_bank_card_info"), object, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject resp) {
                if (view != null) {
                    // A null response is handled like an unbound card, through hideLoading.
                    if (resp == null) {
                        view.hideLoading();
                    } else {
                        // Only the exact value "Y" counts as bound. A missing field reads as an
                        // empty string and goes to the unbound branch.
                        if (TextUtils.equals(resp.optString("bindStatus"), "Y")) {
                            //绑定了银行卡
                            try {
                                // The nested card data is read back as a JSON string and then
                                // parsed a second time by Gson.
                                BoundBankCardInfo info = GsonManager.getGson().fromJson(resp.optString("bankCardInfo"), BoundBankCardInfo.class);
                                view.showBoundCard(info);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // If parsing fails, the view gets showLoading instead of
                                // showBoundCard.
                                view.showLoading();
                            }

                        } else {
                            //未绑定银行卡
                            view.hideLoading();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject resp) {
                if (view != null) {
                    // The error code and message are passed to the view unchanged.
                    view.showError(errorCode, errorMsg);
                }
            }
        }, this);
    }


    public void destroy() {
        // This matches the tag this presenter passed as the last argument of HttpUtils.request.
        HttpUtils.cancelRequests(this);
        // Once the view is cleared, a callback that arrives after the cancel is ignored.
        view = null;
    }
}
