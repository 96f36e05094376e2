/*
 * Builds subscribe and unsubscribe requests for market data and posts them as JSON to the
 * port-9001 mktinfo_api endpoints. Each body holds a channel id, a reqNo sequence number and the
 * user's session id, and JsonRequestUtil.wrapParams wraps it before posting. The subscribe calls
 * and the asset-list unsubscribe take the channel and reqNo from QuotesSocketClient.resolver,
 * using the first asset id. The funIds-only and unsubscribe-all calls take them from
 * SocketDispatcher instead. Each subscribe call then refreshes the socket connections. Responses
 * are ignored, except in unsubscribeAll, whose listener resets the dispatcher's pulse count on
 * success.
 */
package app.quote.support;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;

import app.data.JsonRequestUtil;
import app.quotes.socket.AssetMarketResolver;
import app.quotes.socket.QuotesSocketClient;
import app.socket.SocketDispatcher;
import app.ui.LogUtil;
import app.user.UserSession;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MarketSubscribeApi {

    /**
     * Appends each element with a comma between elements and none at the end: [a, b, c] gives
     * "a,b,c" and an empty list gives "". A null element appears as "null", and a null list throws
     * NullPointerException.
     */
    public static String joinWithComma(List list) {
        StringBuffer assetIdsString = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            assetIdsString.append(list.get(i));
            if (i != list.size() - 1) {
                assetIdsString.append(",");
            }
        }
        return assetIdsString.toString();
    }

    @Deprecated
    public static void subscribeFunIds(Context context, List<String> assetIds, String funIds) {
        // A null or empty asset list, or empty funIds, sends nothing and also skips the socket
        // refresh.
        if (assetIds == null || assetIds.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(funIds)) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        AssetMarketResolver resolver = QuotesSocketClient.resolver;
        // The channel id and reqNo both come from the first asset, so every asset in one call is
        // sent under that asset's channel.
        JsonRequestUtil.putString(jsonObject, "chnId", resolver.getMarketName(assetIds.get(0)));
        JsonRequestUtil.putString(jsonObject, "funIds", funIds);
        JSONArray jsonArray = new JSONArray();
        for (String assetId : assetIds) {
            jsonArray.put(assetId);
        }
        JsonRequestUtil.putJsonArray(jsonObject, "assetIds", jsonArray);
        JsonRequestUtil.putLongAsString(jsonObject, "reqNo", resolver.sequenceFor(assetIds.get(0)));
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context));

        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);
        // 日志中不输出 sessionId
        LogUtil.logInfo("订阅的入参=" + jsonArray.toString() + " funIds=" + funIds);

        // The subscription result is never checked, because NoOpStringListenerD ignores both
        // success and error.
        HttpServer.getInstance().postJsonWithFlag(UrlBuilder.buildPort9001Url("/mktinfo_api/subscribe"), false, params, new NoOpStringListenerD());

        //刷新socket连接
        SocketDispatcher.getInstance(context).refreshConnections();
    }

    /**
     * Drops funIds on the dispatcher's current channel with type P and names no assets. Unlike the
     * subscribe methods, there is no empty check here.
     */
    @Deprecated
    public static void unsubscribeFunIdsOnly(Context context, String funIds) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "chnId", SocketDispatcher.getInstance(context).getChannelId());
        JsonRequestUtil.putString(jsonObject, "funIds", funIds);
        JsonRequestUtil.putString(jsonObject, "type", "P");
        // Each call advances the dispatcher's pulse count, which unsubscribeAll's listener resets
        // after a successful result.
        JsonRequestUtil.putLongAsString(jsonObject, "reqNo", SocketDispatcher.getInstance(context).incrementPulseCount());
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context));

        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);

        HttpServer.getInstance().postJsonWithFlag(UrlBuilder.buildPort9001Url("/mktinfo_api/unsubscribe"), false, params, new NoOpStringListenerA());
    }

    /**
     * Needs a non-empty assetIds, because get(0) supplies both the channel and the reqNo. An empty
     * list throws IndexOutOfBoundsException and a null list throws NullPointerException.
     */
    @Deprecated
    public static void unsubscribeFunIdsList(Context context, List<String> assetIds, String funIds) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "chnId", QuotesSocketClient.resolver.getMarketName(assetIds.get(0)));
        JsonRequestUtil.putString(jsonObject, "funIds", funIds);
        JSONArray jsonArray = new JSONArray();
        for (String assetId : assetIds) {
            jsonArray.put(assetId);
        }
        JsonRequestUtil.putJsonArray(jsonObject, "assetIds", jsonArray);
        JsonRequestUtil.putString(jsonObject, "type", "P");
        JsonRequestUtil.putLongAsString(jsonObject, "reqNo", QuotesSocketClient.resolver.sequenceFor(assetIds.get(0)));
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context));
        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);

        HttpServer.getInstance().postJsonWithFlag(UrlBuilder.buildPort9001Url("/mktinfo_api/unsubscribe"), false, params, new NoOpStringListenerB());
    }

    /**
     * Sends type A with no funIds or asset ids. Only this call uses UnsubscribeResultListener,
     * which resets the pulse count when the result code is 0.
     */
    @Deprecated
    public static void unsubscribeAll(Context context) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "chnId", SocketDispatcher.getInstance(context).getChannelId());
        JsonRequestUtil.putString(jsonObject, "type", "A");
        JsonRequestUtil.putLongAsString(jsonObject, "reqNo", SocketDispatcher.getInstance(context).incrementPulseCount());
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context));
        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);

        HttpServer.getInstance().postJsonWithFlag(UrlBuilder.buildPort9001Url("/mktinfo_api/unsubscribe"), false, params, new UnsubscribeResultListener(context));
    }

    /**
     * Builds the same request as subscribeFunIds, but the function ids arrive as a list and are
     * joined with commas: ["1", "2"] becomes funIds "1,2".
     */
    @Deprecated
    public static void subscribeAssets(Context context, List<String> assetIds, List funIdList) {
        if (assetIds == null || assetIds.isEmpty()) {
            return;
        }
        if (funIdList == null || funIdList.isEmpty()) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        AssetMarketResolver resolver = QuotesSocketClient.resolver;
        JsonRequestUtil.putString(jsonObject, "chnId", resolver.getMarketName(assetIds.get(0)));
        JsonRequestUtil.putString(jsonObject, "funIds", joinWithComma(funIdList));
        JSONArray jsonArray = new JSONArray();
        for (String assetId : assetIds) {
            jsonArray.put(assetId);
        }
        JsonRequestUtil.putJsonArray(jsonObject, "assetIds", jsonArray);
        JsonRequestUtil.putLongAsString(jsonObject, "reqNo", resolver.sequenceFor(assetIds.get(0)));
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context));
        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);

        HttpServer.getInstance().postJsonWithFlag(UrlBuilder.buildPort9001Url("/mktinfo_api/subscribe"), false, params, new NoOpStringListenerE());
        //刷新socket连接
        SocketDispatcher.getInstance(context).refreshConnections();
    }

    /**
     * Only funIds is checked; the JSONArray is sent as given. optString(0) does not throw on an
     * empty array, but a null array throws NullPointerException.
     */
    @Deprecated
    public static void subscribeArray(Context context, JSONArray array, String funIds) {
        if (TextUtils.isEmpty(funIds)) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        AssetMarketResolver resolver = QuotesSocketClient.resolver;
        JsonRequestUtil.putString(jsonObject, "chnId", resolver.getMarketName(array.optString(0)));
        JsonRequestUtil.putString(jsonObject, "funIds", funIds);
        JsonRequestUtil.putJsonArray(jsonObject, "assetIds", array);
        JsonRequestUtil.putLongAsString(jsonObject, "reqNo", resolver.sequenceFor(array.optString(0)));
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context));
        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);

        HttpServer.getInstance().postJsonWithFlag(UrlBuilder.buildPort9001Url("/mktinfo_api/subscribe"), false, params, new NoOpStringListenerC());
        //刷新socket连接
        SocketDispatcher.getInstance(context).refreshConnections();
    }

}
