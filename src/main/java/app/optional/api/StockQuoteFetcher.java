package app.optional.api;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import app.data.JsonRequestUtil;
import app.quote.support.UrlBuilder;
import app.user.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only static members; abstract so it is never instantiated.
 */
public abstract class StockQuoteFetcher {

    /**
     * 行情回调
     */
    public interface QuoteCallback {

        /**
         * 行情数据获取成功
         *
         * @param quoteData 行情数据
         */
        void onSuccess(JSONArray quoteData);

        /**
         * 行情数据获取失败
         *
         * @param errorCode 错误码
         * @param errorMsg  错误信息
         */
        void onError(int errorCode, String errorMsg);
    }

    /**
     * 获取行情数据
     *
     * @param context   上下文
     * @param fields    行情字段
     * @param assetId   资产 ID
     * @param callback  行情回调
     */
    public static void fetchQuotes(Context context, String fields, String assetId, QuoteCallback callback) {
        JSONObject root = new JSONObject();

        // 构建 assetIds 数组
        JSONArray assetIds = new JSONArray();
        // The request always carries a one-element assetIds array.
        assetIds.put(assetId);
        JsonRequestUtil.putJsonArray(root, "assetIds", assetIds);

        // 行情字段
        JsonRequestUtil.putString(root, "fields", fields);

        // 会话信息
        String sessionId = UserSession.getSessionId(context);
        JsonRequestUtil.putString(root, "sessionId", sessionId);

        JSONObject params = JsonRequestUtil.wrapParams(root);

        // The callback is always answered through QuoteResponseListener, so local codes -1 and -2
        // can reach it as well as server codes.
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/get_quot"), params, new QuoteResponseListener(callback));
    }
}
