/*
 * Builds and posts subscribe and unsubscribe requests for real-time market updates, tying each
 * HTTP call to the app's socket channel. Each request method fills a JSONObject with a channel id,
 * a request number and the session id. Depending on the call, it also adds function ids, asset ids
 * and a type. It then wraps the object through ReqParamUtils.getReqParam and posts it to
 * /mktinfo_api/subscribe or /mktinfo_api/unsubscribe. The overloads differ in how ids arrive
 * (JSONArray, List<String>, a comma-joined String, or a List joined by getFunId) and in which
 * empty-input guards they apply. Subscribe calls then ask SocketUtil to check its connection.
 */
package com.valbetor.quolib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.ResultVO;
import com.valbetor.userlib.UserInfoManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuotationBrokerUtils {

    /**
     * Socket 订阅指定股票的实时更新
     */

    public static void broker(Context context, final JSONArray assetIds, final String funIds) {
        // A null or empty funIds ends the call before anything is built, so no request is sent and
        // the socket is not checked. assetIds gets no such guard and must be non-null.
        if (TextUtils.isEmpty(funIds))
            return;
        JSONObject param = new JSONObject();
        // The channel id is derived from the first asset only. optString(0) does not throw on an
        // empty array, so an empty assetIds still sends a request, unlike the List overloads,
        // which return early.
        ReqParamUtils.putValue(param, "chnId", SocketUtil.getInstance(context).getChannalId(context, assetIds.optString(0)));
        //订阅funId列表（逗号隔开）
        ReqParamUtils.putValue(param, "funIds", funIds);
        // The caller's JSONArray is put as-is rather than rebuilt, as the List overloads do.
        ReqParamUtils.putValue(param, "assetIds", assetIds);
        // reqNo is read from SocketUtil on every call; cancelAllSocketSub resets that value after
        // a successful cancel-all.
        ReqParamUtils.putValue(param, "reqNo", SocketUtil.getInstance(context).getSocketSelfUpId());
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));

        // The object returned by getReqParam, not param itself, is what gets posted.
        JSONObject jsonObject = ReqParamUtils.getReqParam(param);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/subscribe");
        HttpServer.getInstance().post(url, false, jsonObject,
                new HttpResponseListener<String>() {
                    // Both callbacks are empty, so the outcome of this subscribe post changes no
                    // state here.
                    @Override
                    public void onErrorCode(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String result) {

                    }

                });
        // Runs right after the post is issued. Every broker overload does this, but none of the
        // cancel methods do.
        SocketUtil.getInstance(context).checkSocketConnetion();
    }

    /**
     * Socket 取消指定股票的实时更新
     */

    public static void cancelBroker(Context context, final String funIds) {
        JSONObject param = new JSONObject();
        // No asset id is given here, so the channel id comes from the no-argument getChannalId.
        // funIds is sent without an empty check.
        ReqParamUtils.putValue(param, "chnId", SocketUtil.getInstance(context).getChannalId());
        ReqParamUtils.putValue(param, "funIds", funIds);
        // Each per-item cancel sends type "P", while cancelAllSocketSub sends "A".
        ReqParamUtils.putValue(param, "type", "P");
        ReqParamUtils.putValue(param, "reqNo", SocketUtil.getInstance(context).getSocketSelfUpId());
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));

        JSONObject jsonObject = ReqParamUtils.getReqParam(param);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/unsubscribe");
        HttpServer.getInstance().post(url, false, jsonObject, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onErrorCode(ApiException e) {


            }
        });
    }

    /**
     * Socket 取消所有的实时更新
     */

    public static void cancelAllSocketSub(final Context c) {
        JSONObject param = new JSONObject();
        // No funIds or assetIds are sent; only the channel, type "A", reqNo and session go with
        // the cancel-all request.
        ReqParamUtils.putValue(param, "chnId", SocketUtil.getInstance(c).getChannalId());
        ReqParamUtils.putValue(param, "type", "A");
        ReqParamUtils.putValue(param, "reqNo", SocketUtil.getInstance(c).getSocketSelfUpId());
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(c));

        JSONObject jsonObject = ReqParamUtils.getReqParam(param);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/unsubscribe");
        HttpServer.getInstance().post(url, false, jsonObject, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed into ResultVO, and only code 0 leads to resetSocketSelfUpId.
                // Any other code, or the error path, leaves the value read by getSocketSelfUpId
                // unchanged.
                ResultVO vo = GsonManager.getInstance().fromJson(result, ResultVO.class);
                if (vo.getCode() == 0) {
                    SocketUtil.getInstance(c).resetSocketSelfUpId();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {


            }
        });

    }

    /**
     * 将List集合转化为String
     */
    public static String getFunId(List eventsList) {
        // Joins the elements' string forms with commas and no trailing separator. For example, [3,
        // 7, 12] gives "3,7,12", [5] gives "5", and an empty list gives an empty string. A null
        // list throws at size().
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < eventsList.size(); i++) {
            sb.append(eventsList.get(i));
            if (i != eventsList.size() - 1)
                sb.append(",");
        }
        return sb.toString();
    }


    /**
     * Socket 订阅指定股票的实时更新
     */

    public static void broker(Context context, final List<String> assetIds, final String funIds) {
        // An empty asset list or empty funIds skips the request entirely, including the socket
        // check.
        if (null == assetIds || assetIds.isEmpty())
            return;
        if (TextUtils.isEmpty(funIds))
            return;
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "chnId", SocketUtil.getInstance(context).getChannalId(context, assetIds.get(0)));
        //订阅funId列表（逗号隔开）
        ReqParamUtils.putValue(param, "funIds", funIds);
        // The List is copied into a fresh JSONArray in the caller's order, with duplicates kept.
        JSONArray ids = new JSONArray();
        for (String id : assetIds) {
            ids.put(id);
        }
        ReqParamUtils.putValue(param, "assetIds", ids);
        ReqParamUtils.putValue(param, "reqNo", SocketUtil.getInstance(context).getSocketSelfUpId());
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));

        JSONObject jsonObject = ReqParamUtils.getReqParam(param);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/subscribe");
        HttpServer.getInstance().post(url, false, jsonObject,
                new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String result) {

                    }

                });
        SocketUtil.getInstance(context).checkSocketConnetion();
    }

    /**
     * 取消订阅指定股票的实时更新
     */

    public static void cancelBroker(Context context, final List<String> assetIds, final List<Integer> funIds) {

        JSONObject param = new JSONObject();
        // Nothing is guarded here. assetIds must hold at least one element, since get(0) throws on
        // an empty list, and funIds must be non-null for getFunId.
        ReqParamUtils.putValue(param, "chnId", SocketUtil.getInstance(context).getChannalId(context, assetIds.get(0)));
        //订阅funId列表（逗号隔开）
        ReqParamUtils.putValue(param, "funIds", getFunId(funIds));

        JSONArray ids = new JSONArray();
        for (String id : assetIds) {
            ids.put(id);
        }
        ReqParamUtils.putValue(param, "assetIds", ids);
        ReqParamUtils.putValue(param, "type", "P");
        ReqParamUtils.putValue(param, "reqNo", SocketUtil.getInstance(context).getSocketSelfUpId());
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));

        JSONObject jsonObject = ReqParamUtils.getReqParam(param);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/unsubscribe");
        HttpServer.getInstance().post(url, false, jsonObject,
                new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String result) {

                    }
                });
    }

    /**
     * 取消订阅指定股票的实时更新
     */

    public static void cancelBroker(Context context, final List<String> assetIds, final String funIds) {

        JSONObject param = new JSONObject();
        // Same shape as the List<Integer> overload, except funIds arrives already comma-joined and
        // is sent unchecked. assetIds must still be non-empty.
        ReqParamUtils.putValue(param, "chnId", SocketUtil.getInstance(context).getChannalId(context, assetIds.get(0)));
        //订阅funId列表（逗号隔开）
        ReqParamUtils.putValue(param, "funIds", funIds);

        JSONArray ids = new JSONArray();
        for (String id : assetIds) {
            ids.put(id);
        }
        ReqParamUtils.putValue(param, "assetIds", ids);
        ReqParamUtils.putValue(param, "type", "P");
        ReqParamUtils.putValue(param, "reqNo", SocketUtil.getInstance(context).getSocketSelfUpId());
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));

        JSONObject jsonObject = ReqParamUtils.getReqParam(param);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/unsubscribe");
        HttpServer.getInstance().post(url, false, jsonObject,
                new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String result) {

                    }
                });
    }

    /**
     * Socket 订阅指定股票的实时更新
     */

    public static void broker(Context context, final List<String> assetIds, final List funIds) {
        if (null == assetIds || assetIds.isEmpty())
            return;
        // funIds is a raw List, so any element type is joined by its string form; for example,
        // ["a","b"] becomes "a,b".
        if (null == funIds || funIds.isEmpty())
            return;
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "chnId", SocketUtil.getInstance(context).getChannalId(context, assetIds.get(0)));
        //订阅funId列表（逗号隔开）
        ReqParamUtils.putValue(param, "funIds", getFunId(funIds));

        // The asset list is rebuilt as a JSONArray here too, so the posted payload matches the
        // JSONArray overload's shape.
        JSONArray ids2 = new JSONArray();
        for (String id : assetIds) {
            ids2.put(id);
        }
        ReqParamUtils.putValue(param, "assetIds", ids2);
        ReqParamUtils.putValue(param, "reqNo", SocketUtil.getInstance(context).getSocketSelfUpId());
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));

        JSONObject jsonObject = ReqParamUtils.getReqParam(param);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/subscribe");
        HttpServer.getInstance().post(url, false, jsonObject,
                new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String result) {

                    }

                });
        SocketUtil.getInstance(context).checkSocketConnetion();
    }


    /**
     * 取消订阅指定股票的实时更新
     */

    public static void cancelBroker(Context context, final JSONArray assetIds, final List<Integer> funIds) {
        // Only funIds is guarded. A null assetIds throws at optString, while an empty one still
        // goes out.
        if (funIds == null || funIds.isEmpty()) {
            return;
        }
        JSONObject param = new JSONObject();
        // As in the JSONArray subscribe, the channel is chosen from the first asset.
        ReqParamUtils.putValue(param, "chnId", SocketUtil.getInstance(context).getChannalId(context, assetIds.optString(0)));
        //订阅funId列表（逗号隔开）
        ReqParamUtils.putValue(param, "funIds", getFunId(funIds));
        ReqParamUtils.putValue(param, "assetIds", assetIds);
        ReqParamUtils.putValue(param, "type", "P");
        ReqParamUtils.putValue(param, "reqNo", SocketUtil.getInstance(context).getSocketSelfUpId());
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));

        JSONObject jsonObject = ReqParamUtils.getReqParam(param);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/unsubscribe");
        HttpServer.getInstance().post(url, false, jsonObject,
                new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String result) {

                    }
                });
    }

    /**
     * Socket 订阅指定股票的实时更新
     */

    public static void broker(Context context, final List<String> assetIds, final String funIds, HttpResponseListener callBack) {
        // Only null is rejected. An empty assetIds reaches get(0) on the next step and throws,
        // unlike the other List<String> subscribe overload, which returns early.
        if (null == assetIds)
            return;
        if (TextUtils.isEmpty(funIds))
            return;
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "chnId", SocketUtil.getInstance(context).getChannalId(context, assetIds.get(0)));
        //订阅funId列表（逗号隔开）
        ReqParamUtils.putValue(param, "funIds", funIds);

        JSONArray ids = new JSONArray();
        for (String id : assetIds) {
            ids.put(id);
        }

        ReqParamUtils.putValue(param, "assetIds", ids);
        ReqParamUtils.putValue(param, "reqNo", SocketUtil.getInstance(context).getSocketSelfUpId());
        ReqParamUtils.putValue(param, "sessionId", UserInfoManager.getSessionId(context));

        JSONObject jsonObject = ReqParamUtils.getReqParam(param);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/subscribe");
        // The caller's listener is handed to post unchanged, so handling the reply, success or
        // error, is left entirely to the caller.
        HttpServer.getInstance().post(url, false, jsonObject, callBack);
        SocketUtil.getInstance(context).checkSocketConnetion();
    }

}
