/*
 * Requests the news index, per-stock news and public report pages, and parses the replies into
 * lists for a StockNewsCallback. Each fetch method builds a JSON body with the session id, wraps
 * it, and posts it to a market-info endpoint with its own callback. parseNewsList and
 * parseNewsPage, reachable through the static handle methods, check the server code and report
 * either a list or an error. page is shared state: fetchPublicReports sends it as pageNow, and
 * parseNewsPage advances it after a non-empty result.
 */
package app.quote.market;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.quolib.vo.StkNoticeVO;

import app.quote.support.UrlBuilder;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.ui.AppUtils;
import app.ui.GsonHolder;
import app.quote.callback.StockNewsCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 资讯公告
 */
public class NewsFetcher{
    public StockNewsCallback listener;
    /**
     * Starts at 1 and is only ever incremented, in parseNewsPage.
     */
    public int page = 1;


    public NewsFetcher(StockNewsCallback listener) {
        this.listener = listener;
    }

    public static StockNewsCallback getListener(NewsFetcher fetcher) {
        return fetcher.listener;
    }

    public static void handleNewsList(NewsFetcher fetcher, String mData) throws JSONException {
        fetcher.parseNewsList(mData);
    }

    public static void handleNoticeList(NewsFetcher fetcher, String mData) throws JSONException {
        fetcher.parseNewsPage(mData);
    }

    public void fetchNewsIndex(Context context) {
        // type, count and newId are fixed constants here, so only the session id varies between
        // calls.
        final int PAGE_SIZE = 20;
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putIntAsString(jsonObject, "type", 16);
        JsonRequestUtil.putIntAsString(jsonObject, "count", PAGE_SIZE);
        JsonRequestUtil.putIntAsString(jsonObject, "newId", 11111111);
        // sessionId
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context));
        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);
        HttpServer.getInstance().postJson(
                UrlBuilder.buildPort9001Url("/mktinfo_api/" + "fetch_news_index"), params,
                new NewsListCallback2(this));
    }


    public void fetchNewsList(Context context, String stkCode, String type_page) {
        final int PAGE_SIZE = 20;
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "assetId", stkCode);
        JsonRequestUtil.putString(jsonObject, "type", "1");
        // newsId is sent only when type_page is non-empty, so a first request can leave it out.
        if (!AppUtils.isEmpty(type_page)) {
            JsonRequestUtil.putString(jsonObject, "newsId", type_page);
        }
        JsonRequestUtil.putIntAsString(jsonObject, "count", PAGE_SIZE);
        // sessionId
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context));
        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);
        HttpServer.getInstance().postJson(
                UrlBuilder.buildPort9001Url("/mktinfo_api/" + "fetch_news_list"), params,
                new StringResponseListener(this));
    }

    public void fetchPublicReports(Context context, String stkCode) {
        final int PAGE_SIZE = 20;
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "assetId", stkCode);
        JsonRequestUtil.putIntAsString(jsonObject, "pageCount", PAGE_SIZE);
        // Sends the page value at call time. It changes only after parseNewsPage receives a
        // non-empty list.
        JsonRequestUtil.putIntAsString(jsonObject, "pageNow", page);
        JsonRequestUtil.putString(jsonObject, "type", "2");
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context));// sessionId
        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);
        HttpServer.getInstance().postJson(
                UrlBuilder.buildPort9001Url("/mktinfo_api/" + "public_report_info"), params,
                new NewsDetailCallback(this));

    }

    public final void parseNewsList(String mData) throws JSONException {
        JSONObject object = new JSONObject(mData);
        int code = object.optInt("code");
        if (code != 0) {
            // A non-zero code is forwarded with the server message, and nothing is parsed.
            listener.showError(object.optInt("code"),
                    object.optString("message"));
        } else {
            JSONObject result = object.optJSONObject("result");
            JSONArray jsonArray = result.optJSONArray("data");
            List list = GsonHolder.getGson().fromJson(jsonArray.toString(),
                    new StkNewsListType2(this).getType());
            // Only a null parse result is reported as error -1. An empty list is still passed to
            // showNews.
            if (list == null) {
                listener.showError(-1, "");
            } else {
                listener.showNews(list);
            }
        }
    }

    public final void parseNewsPage(String mData) throws JSONException {
        JSONObject object = new JSONObject(mData);
        int code = object.optInt("code");
        if (code != 0) {
            listener.showError(object.optInt("code"),
                    object.optString("message"));
        } else {
            JSONObject result = object.optJSONObject("result");
            JSONArray jsonArray = result.optJSONArray("data");
            List<StkNoticeVO> list = GsonHolder.getGson().fromJson(
                    jsonArray.toString(), new NoticeListType(this).getType());

            // page advances only on a non-empty page, so an empty reply leaves it unchanged and
            // the same number is sent again. For example, after pages 1 and 2 both return items,
            // page is 3.
            if (list != null && list.size() > 0) {
                page++;//连续加载下一页;
            }
            if (list == null) {
                listener.showError(-1, "");
            } else {
                // An empty but non-null list still reaches showNotices.
                listener.showNotices(list);
            }
        }
    }
}
