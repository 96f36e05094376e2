/*
 * Sends three token-related requests to the trade API: switching a token binding, controlling the
 * token's enabled state, and checking a dynamic code. Each method copies its string arguments into
 * a JSON body, adds src set to "phone", wraps the body with the default request id and posts it.
 * The presenter holds only a Context, so the caller's listener handles both success and failure.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import android.content.Context;

import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONObject;

public class ETokenPresenter {

    private Context context;

    public ETokenPresenter(Context context) {
        this.context = context;
    }

    /**
     * authCode, eventId and isBindType are sent under keys with the same names as the parameters.
     */
    public void switchTokenBind(String authCode, String eventId, String isBindType, VolleyResponseListener listener) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "authCode", authCode);
        ReqParamUtils.putString(params, "eventId", eventId);
        ReqParamUtils.putString(params, "isBindType", isBindType);
        ReqParamUtils.putString(params, "src", "phone");

        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(params);

        HttpUtils.request(context, APIConfig.buildTradeUrl("/user_api/on2Off_bind_token"), request, listener);
    }

    public void controlToken(String isEnabledType, VolleyResponseListener listener) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "isEnabledType", isEnabledType);
        ReqParamUtils.putString(params, "src", "phone");

        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(params);

        HttpUtils.request(context, APIConfig.buildTradeUrl("/user_api/control_token"), request, listener);
    }

    public void authenticateDynamicCode(String authCode, VolleyResponseListener listener) {
        JSONObject params = new JSONObject();
        // The code is sent under the key dynamicAuthCode, not authCode.
        ReqParamUtils.putString(params, "dynamicAuthCode", authCode);
        ReqParamUtils.putString(params, "src", "phone");

        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(params);

        HttpUtils.request(context, APIConfig.buildTradeUrl("/user_api/dynamic_code_auth"), request, listener);
    }
}
