/*
 * Requests quotation fields for one or more asset ids from the market-info API and boils the reply
 * down to either a data array or an error code for a QuoCallback. Both overloads build the same
 * body (assetIds array, fields, sessionId) and share identical response handling. A nonzero server
 * code is passed on as is, while a missing or empty data array becomes -1 and any parse failure
 * -2. The list overload returns without a request or any callback when the list is null or empty.
 */
package com.valbetor.quolib.manager;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.userlib.UserInfoManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuotManager {

    /**
     * Single-asset form: wraps assetId into a one-element assetIds array and otherwise matches the
     * list overload.
     */
    public static void fetchQuotation(Context context, String fields, String assetId, final QuoCallback quoCallback) {

        JSONObject jsonObject = new JSONObject();

        JSONArray assetIds = new JSONArray();
        assetIds.put(assetId);
        ReqParamUtils.putValue(jsonObject, "assetIds", assetIds);
        ReqParamUtils.putValue(jsonObject, "fields", fields);
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));

        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException ae) {
                // Transport or API errors keep the exception's code and display message.
                quoCallback.onErrorCode(ae.getCode(), ae.getDisplayMessage());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when code is missing, which counts as success.
                    int code = jsonObject.optInt("code");
                    if (code != 0) {
                        // Nonzero codes are passed through without a message.
                        quoCallback.onErrorCode(code, null);
                        return;
                    }
                    JSONObject result = jsonObject.optJSONObject("result");
                    JSONArray data = result.optJSONArray("data");
                    // A null or empty data array is reported as code -1.
                    if (data == null || data.length() == 0) {
                        quoCallback.onErrorCode(-1, null);
                        return;
                    }
                    quoCallback.onSuccess(data);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON, or a reply without a result object, ends up here as code -2.
                    quoCallback.onErrorCode(-2, null);
                }
            }
        });


    }

    public static void fetchQuotation(Context context, String fields, List<String> assetIds, final QuoCallback quoCallback) {
        // A null or empty list returns at once: no request is made and the callback is never
        // called.
        if (assetIds == null || assetIds.size() == 0) return;

        JSONObject jsonObject = new JSONObject();

        JSONArray jsonAssetIds = new JSONArray();
        for (String assetId : assetIds) {
            jsonAssetIds.put(assetId);
        }
        ReqParamUtils.putValue(jsonObject, "assetIds", jsonAssetIds);

        ReqParamUtils.putValue(jsonObject, "fields", fields);
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));

        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException ae) {
                quoCallback.onErrorCode(ae.getCode(), ae.getDisplayMessage());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code != 0) {
                        quoCallback.onErrorCode(code, null);
                        return;
                    }
                    JSONObject result = jsonObject.optJSONObject("result");
                    JSONArray data = result.optJSONArray("data");
                    if (data == null || data.length() == 0) {
                        quoCallback.onErrorCode(-1, null);
                        return;
                    }
                    quoCallback.onSuccess(data);

                } catch (Exception e) {
                    e.printStackTrace();
                    quoCallback.onErrorCode(-2, null);
                }
            }
        });


    }


    /**
     * onErrorCode gets the server's code, -1 for no data or -2 for a parse failure; errorMsg is
     * non-null only for ApiException errors.
     */
    public interface QuoCallback {
        void onSuccess(JSONArray data);

        void onErrorCode(int code, String errorMsg);
    }
}
