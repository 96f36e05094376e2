/*
 * Builds the paged derivative list request and sends it as JSON through the shared HttpServer. The
 * reply goes to a DerivativeCallback that holds this loader and reaches the presenter through the
 * static getPresenter. A new callback is created for each request, so several pages can be in
 * flight at once.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import app.data.JsonRequestUtil;
import app.quote.callback.TurboCallback;
import app.quote.support.UrlBuilder;
import app.user.UserSession;

import org.json.JSONObject;

/**
 * 衍生品列表加载控制器。
 */
public class DerivativeListLoader {
    public Context context;
    public TurboCallback presenter;

    public DerivativeListLoader(Context context, TurboCallback presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Static accessor used by DerivativeCallback to reach the presenter that is stored on this
     * loader.
     */
    public static TurboCallback getPresenter(DerivativeListLoader loader) {
        return loader.presenter;
    }

    /**
     * 请求衍生品列表。
     * @param type      方向
     * @param sortField 排序字段
     * @param sortOrder 排序方向
     * @param pageNo    页码
     */
    public void requestDerivatives(int type, String sortField, int sortOrder, int pageNo) {
        // Every numeric field is written with putIntAsString, and the filled object is then
        // wrapped by wrapParams to form the posted body.
        JSONObject inner = new JSONObject();
        // funcId 0 and type 1 are fixed for every call; only direction, sort and page come from
        // the caller.
        JsonRequestUtil.putIntAsString(inner, "funcId", 0);
        JsonRequestUtil.putIntAsString(inner, "direction", type);
        JsonRequestUtil.putString(inner, "sortField", sortField);
        JsonRequestUtil.putIntAsString(inner, "sortDir", sortOrder);
        JsonRequestUtil.putIntAsString(inner, "page", pageNo);
        JsonRequestUtil.putIntAsString(inner, "type", 1);
        // The session id is read from the context on each call, so it reflects the current login
        // state at request time.
        JsonRequestUtil.putString(inner, "sessionId", UserSession.getSessionId(context));
        // The page size is fixed at 20, so pageNo 3 asks for items 41 to 60.
        JsonRequestUtil.putIntAsString(inner, "count", 20);
        JSONObject body = JsonRequestUtil.wrapParams(inner);

        String endpoint = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_derivative_list");
        HttpServer.getInstance().postJson(endpoint, body, new DerivativeCallback(this));
    }
}
