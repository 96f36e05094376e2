/*
 * Builds and posts the ADR top-list request, and hands the reply to AdrTopListCallback, which
 * reads the stored view back through getView to report results. The request is asynchronous, so
 * view must still be usable when the callback fires.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import app.quote.callback.AdrCallback;
import app.quote.support.UrlBuilder;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import org.json.JSONObject;

public class AdrTopListApi {

    public AdrCallback view;
    public Context context;

    public AdrTopListApi(Context context, AdrCallback view) {
        this.context = context;
        this.view = view;
    }

    public void requestAdrTopList(String sortField, int sortDir, int page) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sortField", sortField);
        JsonRequestUtil.putInt(params, "sortDir", sortDir);
        JsonRequestUtil.putInt(params, "page", page);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        // Every page asks for a fixed 20 rows, whatever page number is passed.
        JsonRequestUtil.putInt(params, "count", 20);
        JSONObject p = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/adr_top_list"), p, new AdrTopListCallback(this));
    }

    public static AdrCallback getView(AdrTopListApi presenter) {
        return presenter.view;
    }
}
