/*
 * Builds the JSON requests for the optional-stock model and hands them to HttpUtils, which
 * delivers the reply to the caller's listener; neither method reads the result itself.
 */
package com.valbetor.android.valbetor.main.optional.model;

import android.content.Context;

import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionalStockBiz implements IOptionalStockBiz {
    @Override
    public void loadOptionStock(Context context, long userId, VolleyResponseListener responseListener) {
        JSONObject params = new JSONObject();
        // -1 asks for the signed-in user's own list, identified by the session id; any other value
        // asks for that user's list by id.
        if(userId == -1){
            ReqParamUtils.putString(params, "sessionId", JFApplication.getApplication().getSessionId());
        } else {
            ReqParamUtils.putLong(params, "tarUserId", userId);
        }
        JSONObject rootParams = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/get_optionStock"), rootParams, responseListener);
    }

    @Override
    public void requestResetL2(Context context, String sessionId, VolleyResponseListener listener) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "sessionId", sessionId);

        JSONObject rootParams = ReqParamUtils.buildRequestWithDefaultId(params);

        // src goes into the wrapped root object after buildRequestWithDefaultId, so it sits beside
        // the wrapper's fields rather than inside params; a JSON failure here is only logged and
        // the request still goes out.
        try {
            rootParams.put("src", "App");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.request(context, APIConfig.buildGameUrl("/mktmgr_api/quote_login"), rootParams, listener);
    }

}
