/*
 * Runs the withdrawal screen's two requests and turns their replies into IWithDrawView calls:
 * loadPreCheck fetches pre-check data, and submitWithdraw sends the amounts with the encrypted
 * trade password. Both requests are tagged with this presenter, so detach can cancel them before
 * it clears view. Every callback returns early while view is null. The one exception is a
 * successful withdrawal, which first posts RefreshFinancialAccountEvent.
 */
package com.valbetor.android.valbetor.main.market.financing.presenter;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.RefreshFinancialAccountEvent;
import com.valbetor.android.valbetor.main.market.financing.model.WithDrawPreCheck;
import com.valbetor.android.valbetor.main.market.financing.view.IWithDrawView;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFSecurityUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawPresenter {
    private Context context;
    private IWithDrawView view;

    public WithDrawPresenter(Context context, IWithDrawView view) {
        // Holds the application context so a pending request does not keep an Activity alive.
        this.context = context.getApplicationContext();
        this.view = view;
    }

    public void loadPreCheck() {
        JSONObject parentParam = new JSONObject();
        // The pre-check sends no business fields; an empty object is wrapped with the common
        // request parameters.
        JSONObject object = ReqParamUtils.buildRequestParams(parentParam);

        HttpUtils.requestWithTag(context, APIConfig.getApiUrl("/financial_api/withdraw_precheck"), object, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (view == null) return;

                if (response == null) {
                    view.showLoadError();
                } else {
                    try {
                        // A null body and a body Gson cannot map onto WithDrawPreCheck both end in
                        // showLoadError.
                        WithDrawPreCheck withDrawPreCheck = GsonManager.getGson().fromJson(response.toString(), WithDrawPreCheck.class);
                        view.showPreCheck(withDrawPreCheck);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        view.showLoadError();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject response) {
                if (view == null) return;

                // Code 11003 shows the server message as a limit message; any other code goes to
                // showError.
                if (errorCode == 11003) {
                    view.showLimitMessage(errorMsg);
                } else {
                    view.showError(errorCode, errorMsg);
                }
            }
        }, this);

    }

    public void submitWithdraw(String amount, String payPw, String actualAmount, String fee) {
        JSONObject parentParam = new JSONObject();
        // The plain password is not put in the request; the map's encryptStr and key values are
        // sent instead.
        HashMap<String, String> map = JFSecurityUtils.getInstance(context).encryptParamsDefault(payPw, true);
        try {
            parentParam.put("tradePassword", map.get("encryptStr"));
            parentParam.put("key", map.get("key"));
            parentParam.put("fee", fee);
            parentParam.put("actualAmount", actualAmount);
            parentParam.put("amount", amount);
        } catch (JSONException e) {
            // The exception is only logged, so the request still goes out with whatever fields
            // were added before the failure.
            e.printStackTrace();
        }

        JSONObject object = ReqParamUtils.buildRequestParams(parentParam);
        if (view != null) view.showLoading();
        HttpUtils.requestWithTag(context, APIConfig.getApiUrl("/financial_api/withdraw"), object, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Posted for any success reply, even a null one, and before the view check, so
                // subscribers refresh even after detach.
                EventBus.getDefault().post(new RefreshFinancialAccountEvent());

                if (view == null) return;
                view.hideLoading();

                if (response == null) {
                    view.showWithdrawFailed();
                } else {
                    try {
                        // A missing timeDesc makes getString throw and ends in showWithdrawFailed;
                        // the amount shown on success is the actualAmount argument, not a server
                        // value.
                        String timeDesc = response.getString("timeDesc");
                        view.showSuccess(actualAmount, StringUtils.formatText(timeDesc));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showWithdrawFailed();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject response) {
                if (view == null) return;
                view.hideLoading();
                // Code 1301 goes to showPasswordError and 1300 to showNotice, each with the server
                // message; other codes go to showWithdrawError.
                if (errorCode == 1301) {
                    view.showPasswordError(errorMsg);
                } else if (errorCode == 1300) {
                    view.showNotice(errorMsg);
                } else {
                    view.showWithdrawError(errorCode, errorMsg);
                }
            }
        }, this);

    }

    /**
     * Cancels all requests tagged with this presenter and drops the view, so later callbacks reach
     * no UI.
     */
    public void detach() {
        HttpUtils.cancelRequests(this);
        view = null;
    }
}
