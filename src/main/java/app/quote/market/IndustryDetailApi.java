/*
 * Sends industry and lab detail requests: the detail header, event pages and stock lists, each
 * posted to its own response listener that gets this object. Every method chooses its target by
 * induCode: null or empty means a lab request keyed by labId, otherwise an industry request keyed
 * by induCode. Industry detail and stock requests also read mktCode and module from static fields
 * on HotDetailActivity, so those must be set before calling. Listeners reach the view through the
 * static getView.
 */
package app.quote.market;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.activity.HotDetailActivity;

import app.quote.callback.IndustryCallback;
import app.quote.support.UrlBuilder;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import org.json.JSONObject;

public class IndustryDetailApi {
    public IndustryCallback view;

    public IndustryDetailApi(IndustryCallback view) {
        this.view = view;
    }

    public void requestIndustryDetail(Context context, String induCode, String labId) {
        // TextUtils.isEmpty treats null and a zero-length string alike, so either selects the lab
        // branch, where labId is the only key sent besides sessionId.
        if (TextUtils.isEmpty(induCode)) {
            JSONObject params = new JSONObject();
            JsonRequestUtil.putString(params, "labId", labId);
            JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
            JSONObject p = JsonRequestUtil.wrapParams(params);
            String url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_lab_detail");
            HttpServer.getInstance().postJson(url, p, new LabDetailListener(this));
        } else {
            JSONObject params = new JSONObject();
            JsonRequestUtil.putString(params, "induCode", induCode);
            // mktCode and module come from HotDetailActivity's static state, not from parameters;
            // the lab branch above sends neither.
            JsonRequestUtil.putString(params, "mktCode", HotDetailActivity.marketFlag);
            JsonRequestUtil.putString(params, "module", HotDetailActivity.marketModule);
            JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
            JSONObject p = JsonRequestUtil.wrapParams(params);
            String url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_indu_detail");
            HttpServer.getInstance().postJson(url, p, new IndustryDetailListener(this));
        }
    }

    public void requestNewsEvents(Context context, String update_to, String induCode, String labId) {
        JSONObject params = new JSONObject();
        // Page size is fixed at 20 in every list request in this class.
        JsonRequestUtil.putInt(params, "count", 20);
        // update_to is sent as newsId; apart from that key and the listener, this request matches
        // requestEvents.
        JsonRequestUtil.putString(params, "newsId", update_to);
        String url;
        if (TextUtils.isEmpty(induCode)) {
            JsonRequestUtil.putString(params, "labId", labId);
            url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_lab_events");
        } else {
            JsonRequestUtil.putString(params, "induCode", induCode);
            url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_indu_events");
        }
        // sessionId is added after the branch so both the lab and the industry variant carry it.
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JSONObject p = JsonRequestUtil.wrapParams(params);

        HttpServer.getInstance().postJson(url, p, new StockListCallback(this));
    }

    public void requestStockList(Context context, String induCode, String assetId, String sortField, String sortDir, String labId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putInt(params, "count", 20);
        // assetId and the sortField string are sent on both branches; the industry branch adds
        // mktCode and module as requestIndustryDetail does.
        JsonRequestUtil.putString(params, "assetId", assetId);
        JsonRequestUtil.putString(params, "sortField", sortField);
        JsonRequestUtil.putString(params, "sortDir", sortDir);
        String url;
        if (TextUtils.isEmpty(induCode)) {
            JsonRequestUtil.putString(params, "labId", labId);
            url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_lab_stks");
        } else {
            JsonRequestUtil.putString(params, "induCode", induCode);
            JsonRequestUtil.putString(params, "mktCode", HotDetailActivity.marketFlag);
            JsonRequestUtil.putString(params, "module", HotDetailActivity.marketModule);
            url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_indu_stks");
        }
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JSONObject p = JsonRequestUtil.wrapParams(params);

        // StockListCallback2 parses the stock rows and sends them to the view's showHotStocks.
        HttpServer.getInstance().postJson(url, p, new StockListCallback2(this));
    }

    public void requestEvents(Context context, String induCode, String labId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putInt(params, "count", 20);
        String url;
        if (TextUtils.isEmpty(induCode)) {
            JsonRequestUtil.putString(params, "labId", labId);
            url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_lab_events");
        } else {
            JsonRequestUtil.putString(params, "induCode", induCode);
            url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_indu_events");
        }
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JSONObject p = JsonRequestUtil.wrapParams(params);

        // Unlike requestNewsEvents, this sends no newsId and its reply goes to NewsListListener.
        HttpServer.getInstance().postJson(url, p, new NewsListListener(this));
    }

    /**
     * Differs from requestStockList by sending sortField as an int, sending no assetId, and
     * replying through HotStockListListener.
     */
    public void requestSortedStockList(Context context, int sortField, String sortDir, String induCode, String labId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putInt(params, "count", 20);
        JsonRequestUtil.putInt(params, "sortField", sortField);
        JsonRequestUtil.putString(params, "sortDir", sortDir);
        String url;
        if (TextUtils.isEmpty(induCode)) {
            JsonRequestUtil.putString(params, "labId", labId);
            url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_lab_stks");
        } else {
            JsonRequestUtil.putString(params, "induCode", induCode);
            JsonRequestUtil.putString(params, "mktCode", HotDetailActivity.marketFlag);
            JsonRequestUtil.putString(params, "module", HotDetailActivity.marketModule);
            url = UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_indu_stks");
        }
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JSONObject p = JsonRequestUtil.wrapParams(params);

        HttpServer.getInstance().postJson(url, p, new HotStockListListener(this));
    }

    public static IndustryCallback getView(IndustryDetailApi presenter) {
        return presenter.view;
    }

}
