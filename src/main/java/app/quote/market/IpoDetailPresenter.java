/*
 * Loads IPO data for one asset on behalf of an IpoCallback view held weakly. requestIpoDetail
 * posts the wrapped asset id to the IPO detail endpoint, and IpoDetailCallback handles the reply.
 * fetchQuote asks StockQuoteFetcher for field code "42" of the same asset, with a
 * PushMessageHandler as the callback.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import app.optional.api.StockQuoteFetcher;
import app.quote.callback.IpoCallback;
import app.quote.support.UrlBuilder;
import app.data.JsonRequestUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/** 新股详情 */
public class IpoDetailPresenter {
    public WeakReference<IpoCallback> viewRef;

    public IpoDetailPresenter(IpoCallback callback) {
        viewRef = new WeakReference<>(callback);
    }

    public void fetchQuote(Context context, String assetId) {
        String fieldCodes = "42";
        PushMessageHandler callback = new PushMessageHandler(this, context, assetId);
        StockQuoteFetcher.fetchQuotes(context, fieldCodes, assetId, callback);
    }

    public void requestIpoDetail(Context context, String assetId) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "assetId", assetId);
        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);
        // requestSrc is put on the wrapped object, so it sits beside the wrapped parameters rather
        // than inside them.
        JsonRequestUtil.putString(params, "requestSrc", "android");
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9003Url("/ipo_api/stock_detail_lite"), params, new IpoDetailCallback(this));
    }
}
