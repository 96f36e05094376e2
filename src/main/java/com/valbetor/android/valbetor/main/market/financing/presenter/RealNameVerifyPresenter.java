/*
 * Submits an ID card number and a real name for verification, and switches the view to its
 * verifying state once the server accepts them. The request is posted only when both fields are
 * non-empty. release drops the view and cancels the pending request, so the callbacks become
 * no-ops.
 */
package com.valbetor.android.valbetor.main.market.financing.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.financing.view.IRealNameVerifyView;
import com.valbetor.android.valbetor.utils.base.IBasePresenter;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名验证
 */
public class RealNameVerifyPresenter implements IBasePresenter {

    private boolean submitted = false;

    private Context context;
    private Map<String, String> sessionParams = new HashMap<String, String>();
    private IRealNameVerifyView view;

    public RealNameVerifyPresenter(Context context, IRealNameVerifyView view) {
        this.context = context;
        this.view = view;
        // The session id is captured once at construction, not at submit time.
        this.sessionParams.put("sessionId", JFApplication.getApplication().getSessionId());
    }

    public void release() {
        view = null;
        HttpUtils.cancelRequests(RealNameVerifyPresenter.this);
    }

    public void submitAuthentication() {
        // submitted becomes true on the first call, even when that call returns early for missing
        // input, and nothing resets it.
        if (!submitted) {
            submitted = true;
        }

        if (view == null) {
            return;
        }
        // 身份证号
        String cardNo = view.getIdCard();
        // 用户名
        String name = view.getRealName();

        // Missing input returns without any message and without showing loading.
        if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(name)) {
            return;
        }

        view.showLoading(false);
        JSONObject p = new JSONObject();
        ReqParamUtils.putParam(p, "cardNo", cardNo);
        ReqParamUtils.putParam(p, "name", name);
        JSONObject params = ReqParamUtils.wrapParams(p);
        HttpUtils.post(context, APIConfig.getApiUrl("/financial_api/submit_authentication_info"), params, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (view == null) {
                    return;
                }

                view.hideLoading();
                // Success only means the server accepted the data; the view shows a verifying
                // state, not a final result.
                view.showVerifying();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, JSONObject response) {
                if (view == null) {
                    return;
                }
                // Loading is hidden on both paths.
                view.hideLoading();
                view.showError(statusCode, errorMsg);
            }
        }, this);
    }

}
