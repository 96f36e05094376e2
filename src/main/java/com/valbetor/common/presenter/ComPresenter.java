/*
 * Sends one POST request: fetchFinishTask puts rtype, rid and the stored session id into a JSON
 * object, wraps it with ReqParamUtils.getReqParam and posts it to the finishTask path on the
 * port-9012 host from ComAPIConfig. Both callbacks have empty bodies, so the response is not used.
 */
package com.valbetor.common.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONObject;

public class ComPresenter {

    public static String getSessionId(Context context) {
        // Reads key session_id from preferences file sp_data, giving an empty string when none is
        // stored.
        return SharePreferencesUtils.getString(context, "sp_data", "session_id", "");
    }

    public void fetchFinishTask(Context context, int rtype, String rid) {
        JSONObject parmsObject = new JSONObject();
        ReqParamUtils.putValue(parmsObject, "rtype", rtype);
        ReqParamUtils.putValue(parmsObject, "rid", rid);
        ReqParamUtils.putValue(parmsObject, "sessionId", getSessionId(context));
        JSONObject requestParams = ReqParamUtils.getReqParam(parmsObject);
        HttpServer.getInstance().post(ComAPIConfig.getMedalApiUrl(ComAPIConfig.SHARE_FINISH_TASK), requestParams, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {

            }

            @Override
            public void onSuccess(String json) {

            }
        });
    }
}
