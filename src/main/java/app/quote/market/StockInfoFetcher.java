/*
 * Fetches per-stock data: money-flow trend, money flow, stock index, news and reports. Each
 * request is a JSON POST carrying assetId and the session id, and each reply goes to its own
 * listener class. The parse methods read the raw JSON replies and push charts, news or notices to
 * the AssetCallback view, or an error. The static access methods expose those parsers and the view
 * to code that holds only a fetcher.
 */
package app.quote.market;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.valbetor.common.http.HttpServer;

import app.quote.callback.AssetCallback;
import app.quote.support.UrlBuilder;
import app.ui.AppUtils;
import app.ui.GsonHolder;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockInfoFetcher {

    public AssetCallback view;

    public StockInfoFetcher(AssetCallback view) {
        this.view = view;
    }

    public static AssetCallback accessView(StockInfoFetcher fetcher) {
        return fetcher.view;
    }

    public static void accessParseTrendResponse(StockInfoFetcher fetcher, String data) throws JSONException {
        fetcher.parseTrendResponse(data);
    }

    public static void accessParseReportResponse(StockInfoFetcher fetcher, String data) throws JSONException {
        fetcher.parseReportResponse(data);
    }

    public static void accessParseAnnouncementResponse(StockInfoFetcher fetcher, String data) throws JSONException {
        fetcher.parseAnnouncementResponse(data);
    }

    /**
     * 获得资金流向交互图
     *
     * @param assetId  证券ID
     */
    public void fetchMoneyFlowTrend(Context ctx, String assetId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "assetId", assetId);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(ctx));

        JSONObject postData = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_stk_money_flow_trend"), postData, new SideStringListener(this));
    }

    /**
     * 获取股票新闻
     */
    public void fetchNews(Context ctx, String assetId) {
        // An empty newsId marks the first page.
        fetchNewsPage(ctx, assetId, "");
    }

    public void fetchNewsPage(Context ctx, String assetId, String newsId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "assetId", assetId);
        JsonRequestUtil.putIntAsString(params, "type", 1);
        // With a newsId the request asks for 20 items; without one it asks for 10.
        if (!AppUtils.isEmpty(newsId)) {
            JsonRequestUtil.putString(params, "newsId", newsId);
            JsonRequestUtil.putIntAsString(params, "count", 20);
        } else {
            JsonRequestUtil.putIntAsString(params, "count", 10);
        }
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(ctx));

        JSONObject postData = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_news_list"), postData, new ReportResponseCallback(this));
    }


    /**
     * 获取报告
     */
    public void fetchReports(Context ctx, String assetId) {
        this.fetchReportPage(ctx, assetId, 1);
    }

    //用于翻页加载下一页 一页20
    public void fetchReportPage(Context ctx, String assetId, int pageNo) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "assetId", assetId);
        // Page 1 asks for 10 rows and every later page for 20; for example, pageNo 3 requests 20
        // rows on page 3.
        JsonRequestUtil.putIntAsString(params, "pageCount", pageNo == 1 ? 10 : 20);
        JsonRequestUtil.putIntAsString(params, "pageNow", pageNo);
        JsonRequestUtil.putString(params, "type", "2");
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(ctx));

        JSONObject postData = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/public_report_info"), postData, new AnnouncementResponseCallback(this));
    }

    /**
     * This reply is handled by StockAssetCallback, while fetchStockIndex below uses
     * BasicSideListener.
     */
    public void fetchMoneyFlow(Context ctx, String assetId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(ctx));
        JsonRequestUtil.putString(params, "assetId", assetId);

        JSONObject postData = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_stk_money_flow"), postData, new StockAssetCallback(this));
    }

    /**
     * 获得股票指数
     */
    public void fetchStockIndex(Context ctx, String assetId) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "assetId", assetId);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(ctx));

        JSONObject postData = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_stk_index"), postData, new BasicSideListener(this));
    }

    //---------------------------------------------------------------------------------------------
    //                                         数据解析
    //---------------------------------------------------------------------------------------------


    public final void parseTrendResponse(String data) throws JSONException {
        // A non-zero code and an empty data array are both reported as showError(-2, null), so the
        // view cannot tell them apart.
        JSONObject obj = new JSONObject(data);
        int errorCode = obj.optInt("code");
        if (errorCode != 0) {
            view.showError(-2, null);
            return;
        }

        JSONObject result = obj.optJSONObject("result");
        JSONArray income = result.getJSONArray("data");
        if (income == null || income.length() == 0) {
            view.showError(-2, null);
            return;
        }

        // Bounds are read with getLong and widened to float, so fractional max or min values lose
        // their fraction.
        float maximumNum = result.getLong("max");
        float minimumNum = result.getLong("min");

        List<Entry> fluidList = new ArrayList<>();
        for (int i = 0; i < income.length(); i++) {
            JSONArray item = income.getJSONArray(i);
            // x is the row position and y the integer in column 1; other columns are ignored. For
            // example, rows [[t0, 5], [t1, -3]] give entries (0, 5) and (1, -3).
            fluidList.add(new Entry(i, item.getInt(1), ""));
        }
        view.showChart(fluidList, maximumNum, minimumNum);
    }

    /**
     * Decodes the list with StkNewsListType and calls showNews. A non-zero code goes to showError
     * with the server message. A reply without a result key sends null to showNews.
     */
    public final void parseReportResponse(String data) throws JSONException {
        JSONObject jo = new JSONObject(data);
        int code = jo.optInt("code");

        if (code != 0) {
            view.showError(code, jo.optString("message"));
            return;
        }
        if (jo.has("result")) {
            JSONObject result = jo.optJSONObject("result");
            JSONArray array = result.optJSONArray("data");
            StkNewsListType type = new StkNewsListType(this);
            // The list is raw; its element type comes only from the Gson type token.
            List lists = GsonHolder.getGson().fromJson(array.toString(), type.getType());
            view.showNews(lists);
        } else {
            view.showNews(null);
        }
    }

    /**
     * 解析公告列表
     */
    public final void parseAnnouncementResponse(String data) throws JSONException {
        // Same flow as parseReportResponse, but it decodes with StkNoticeListType and calls
        // showNotices.
        JSONObject jo = new JSONObject(data);
        int code = jo.optInt("code");

        if (code != 0) {
            view.showError(code, jo.optString("message"));
            return;
        }
        if (jo.has("result")) {
            JSONObject result = jo.optJSONObject("result");
            JSONArray array = result.optJSONArray("data");
            StkNoticeListType type = new StkNoticeListType(this);
            List lists = GsonHolder.getGson().fromJson(array.toString(), type.getType());
            view.showNotices(lists);
        } else {
            view.showNotices(null);
        }
    }
}
