/*
 * Posts draft requests to three server endpoints whose paths are resolved through
 * FindAPIConfig.getPtfApiUrl, sending each through HttpServer. Every request body is a JSON object
 * whose "params" entry holds the session id from UserInfoManager, plus any request-specific
 * fields. Listing and deleting pass the raw response string to the caller's listener. Saving also
 * adds a top-level request id and handles the response with its own listener, so the caller gets
 * nothing back.
 */
package com.valbetor.find.utils;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.UserInfoManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DraftManager {

    /**
     * Sends {"params":{"sessionId":...}}; the draft list arrives as the raw response string in the
     * listener.
     */
    public static void getDraftList(final Context context, final HttpResponseListener<String> listener){
        JSONObject jsonParam = new JSONObject();
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonParam, "params", params);
        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/get_draft_list"), jsonParam, listener);
    }

    /**
     * ids and every element must be non-null, since the loop unboxes each with intValue; an empty
     * list sends an empty "draftIds" array.
     */
    public static void delDraftList(final Context context, final List<Integer> ids, final HttpResponseListener<String> listener){
        JSONObject jsonParam = new JSONObject();
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        JSONArray draftIds = new JSONArray();
        for(Integer item : ids){
            draftIds.put(item.intValue());
        }
        ReqParamUtils.putValue(params, "draftIds", draftIds);
        ReqParamUtils.putValue(jsonParam, "params", params);
        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/del_draft"), jsonParam, listener);
    }

    /**
     * Sends only note.getBusCon() as the content, and takes the request id from
     * EasyHttp.getContext() rather than the context passed in. The method returns without a result
     * and reports neither success nor failure to its caller.
     */
    public static void saveDraftList(final Context context, final CircleNote note){
        JSONObject jsonParam = new JSONObject();
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(params, "content", note.getBusCon());
        ReqParamUtils.putValue(jsonParam, "params", params);
        ReqParamUtils.putValue(jsonParam, "id", ReqParamUtils.getRequestId(EasyHttp.getContext()));
        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/save_draft"), jsonParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    object.optInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException exception) {
            }
        });

    }
}
