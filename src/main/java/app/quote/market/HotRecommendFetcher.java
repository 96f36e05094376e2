/*
 * Builds and posts hot-recommendation list requests for one market. Every public fetch method
 * passes through requestHotRecommend, which fills a JSON body and derives the page size and the
 * saveLog flag from the page kind and the type. The reply goes to a HotRecommendCallback built
 * with this fetcher, isFirst and mktCode.
 */
package app.quote.market;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;

import app.quote.support.UrlBuilder;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.quote.callback.RecommendCallback;
import app.quote.callback.RecommendListCallback;

import org.json.JSONObject;

/**
 *
 * 推荐tab数据
 */
public class HotRecommendFetcher {
    public RecommendCallback view;
    public RecommendListCallback presenter;


    public HotRecommendFetcher(RecommendCallback view, RecommendListCallback presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    /**
     * Leaves presenter null, so getPresenter returns null for fetchers built this way.
     */
    public HotRecommendFetcher(RecommendCallback view) {
        this.view = view;
    }

    public static RecommendCallback getView(HotRecommendFetcher fetcher) {
        return fetcher.view;
    }

    public static RecommendListCallback getPresenter(HotRecommendFetcher fetcher) {
        return fetcher.presenter;
    }

    public void fetchHotRecommend(Context context, String mktCode) {
        // This is the first-page request: page 1 with type "1", which gives a page size of 6 and
        // saveLog 0.
        fetchHotRecommendPage(context, mktCode, true, 1);
    }

    /**
     * @param isFirst 是不是第一页
     */
    public void fetchHotRecommendPage(Context context, String mktCode,
                                      boolean isFirst, int page) {
        requestHotRecommend(context, mktCode, isFirst, page, "1");
    }

    public void fetchHotRecommendByType(Context context, String mktCode,String type){
        // isFirst is always false here, so the size is 20 with saveLog 1, or 12 with saveLog 0
        // when type is "3".
        requestHotRecommend(context, mktCode, false, 1, type);
    }

    public void requestHotRecommend(Context context,
                                    final String mktCode,
                                    final boolean isFirst,
                                    int page,
                                    String type) {
        JSONObject jsonObject = new JSONObject();
        JsonRequestUtil.putString(jsonObject, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(jsonObject, "type", type);
        JsonRequestUtil.putString(jsonObject, "mktCode", mktCode);
        JsonRequestUtil.putIntAsString(jsonObject, "pageNum", page);

        // A first page always gets 6 items whatever the type. Later pages get 12 for type "3" and
        // 20 for anything else, so page 2 of type "1" asks for 20.
        int pageSize;
        if (isFirst) {
            pageSize = 6;
        } else if (TextUtils.equals(type, "3")) {
            pageSize = 12;
        } else {
            pageSize = 20;
        }
        JsonRequestUtil.putIntAsString(jsonObject, "pageSize", pageSize);
        // saveLog is 1 only for pages that are neither first nor type "3", which is the same case
        // that gets 20 items.
        if (!isFirst && !TextUtils.equals(type, "3")) {
            JsonRequestUtil.putIntAsString(jsonObject, "saveLog", 1);
        } else {
            JsonRequestUtil.putIntAsString(jsonObject, "saveLog", 0);
        }
        JSONObject params = JsonRequestUtil.wrapParams(jsonObject);
        HttpServer.getInstance().postJson(
                UrlBuilder.buildPort9001Url("/mktinfo_api/fetch_hot_recommend"), params,
                new HotRecommendCallback(this, isFirst, mktCode));
    }

}
