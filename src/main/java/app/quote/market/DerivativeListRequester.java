/*
 * Builds a derivative-list query from filter, sort and paging arguments and posts it. The reply
 * goes to a DerivativeListCallback, which reaches the view through viewRef.
 */
package app.quote.market;

import com.valbetor.common.http.HttpServer;

import app.data.JsonRequestUtil;
import app.quote.callback.TurboDataCallback;
import app.quote.support.UrlBuilder;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class DerivativeListRequester {
    /**
     * Weak reference, so a pending request does not keep the view alive; the callbacks check get()
     * for null before use.
     */
    public WeakReference<TurboDataCallback> viewRef;

    public DerivativeListRequester(TurboDataCallback callback) {
        viewRef = new WeakReference<>(callback);
    }

    public void requestDerivativeList(int type, String assetId, int direction, String publisher, int maturityDate, int issuedDate,
                                       String orderField, int order, int page, int size, String sessionId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("funcId", 0);
            jsonObject.put("type", type);
            jsonObject.put("assetId", assetId);
            jsonObject.put("direction", direction);
            jsonObject.put("publisher", publisher);
            // Argument names differ from the wire keys: maturityDate is sent as expireDate,
            // issuedDate as issueDate, orderField and order as sortField and sortDir, and size as
            // count.
            jsonObject.put("expireDate", maturityDate);
            jsonObject.put("issueDate", issuedDate);
            jsonObject.put("sortField", orderField);
            jsonObject.put("sortDir", order);
            jsonObject.put("page", page);
            jsonObject.put("count", size);
            jsonObject.put("sessionId", sessionId);

            jsonObject = JsonRequestUtil.wrapParams(jsonObject);
        } catch (JSONException e) {
            // Execution continues after this, and the post below still runs with jsonObject as
            // built so far.
            viewRef.get().onError("");
        }
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_derivative_list"), jsonObject, new DerivativeListCallback(this));
    }
}
