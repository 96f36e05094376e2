/*
 * Posts the IPO recommendation query for one asset and lets IpoSubscribeCallback drive the load
 * callback with the result. The callback is held weakly, so it may be collected before the reply
 * arrives; the response side checks for that.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.JsonRequestUtil;
import app.quote.callback.LoadCallback;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class IpoRecommendApi {

    public WeakReference<LoadCallback> viewRef;

    public IpoRecommendApi(LoadCallback view) {
        viewRef = new WeakReference<>(view);
    }

    public void requestIpoRecommend(Context context, String assetId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(params, "assetId", assetId);
        JSONObject p = JsonRequestUtil.wrapParams(params);
        // Uses app.api.UrlBuilder.buildHost9001Url, not the app.quote.support builder used by the
        // other API classes here.
        HttpServer.getInstance().postJson(UrlBuilder.buildHost9001Url("/mktinfo_api/fetch_iporec_info"), p, new IpoSubscribeCallback(this));
    }
}
