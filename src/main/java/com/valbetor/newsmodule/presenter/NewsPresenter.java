package com.valbetor.newsmodule.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.android.valbetor.main.main_page.vo.BannerVO;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.news.entity.NewsOfTopicVo;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.newsmodule.config.ApiConfig;
import com.valbetor.newsmodule.iview.INewsTopicView;
import com.valbetor.newsmodule.iview.INewsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.user.UserSession;

/**
 * Fetches the news module's lists (news pages, push news, the user's optional-stock news, banners,
 * topics) and hands them to the view. showEmptyView gets 0 when the answer has no body, 1 when it
 * holds no items and 2 when the request failed.
 */
public class NewsPresenter {
    private final int stateNoBody = 0;
    private final int stateEmpty = 1;
    private final int stateFailed = 2;
    /**
     * The news type whose answer is shown as banners (updateBanner) instead of news.
     */
    private final int typeBanner = 8;

    private INewsView view;
    private List<BannerVO> bannerData = new ArrayList<>();

    /**
     * A news detail: {title, date (yyyy-MM-dd HH:mm:ss), content}, all "" when it could not be had.
     */
    public interface NewsDetailCallback {
        void onNewsDetail(String[] data);
    }

    /**
     * The user's QR code url, "" when it could not be had.
     */
    public interface QrcodeCallback {
        void onQrcode(String qrCodeUrl);
    }

    public NewsPresenter(INewsView view) {
        this.view = view;
    }

    /**
     * The banners of the last type 8 answer, in the order shown.
     */
    public List<BannerVO> getBannerData() {
        return bannerData;
    }

    /**
     * One page of news of a type. count and newsId (the cursor: the last news id shown) are left
     * out when -1. The answer reaches updateNewsListView with the type, so the view can tell the
     * lists apart.
     */
    public void fetchNewsList(Context context, int type, int count, long newsId) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "type", type);
        if (count != -1) {
            ReqParamUtils.putValue(params, "count", count);
        }
        if (newsId != -1) {
            ReqParamUtils.putValue(params, "newsId", newsId);
        }
        requestNews(context, ApiConfig.getMarketApiUrl(ApiConfig.GET_FETCH_NEWS_INDEX), params, type);
    }

    /**
     * Push news, paged by date: newsDate is the date of the last news shown, null for the first
     * page.
     */
    public void fetchPushNewsList(Context context, int count, String newsDate) {
        JSONObject params = new JSONObject();
        if (count != -1) {
            ReqParamUtils.putValue(params, "count", count);
        }
        ReqParamUtils.putValue(params, "newsDate", newsDate);
        requestNews(context, ApiConfig.getMarketApiUrl(ApiConfig.GET_FETCH_NEWS_PUSH), params, newsDate == null ? 1 : 0);
    }

    /**
     * News of the user's optional stocks, paged by the last news id (-1 for the first page).
     */
    public void fetchOptionalNewsList(Context context, int count, long newsId) {
        JSONObject params = new JSONObject();
        if (count != -1) {
            ReqParamUtils.putValue(params, "count", count);
        }
        if (newsId != -1) {
            ReqParamUtils.putValue(params, "newsId", newsId);
        }
        requestNews(context, ApiConfig.getMarketApiUrl(ApiConfig.GET_FETCH_NEWS_OPTIONAL), params, newsId == -1 ? 1 : 0);
    }

    private void requestNews(Context context, String url, JSONObject params, final int type) {
        JSONObject reqParam = ReqParamUtils.getReqParam(params, UserSession.getSessionId(context));
        HttpServer.getInstance().post(url, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                view.setRefreshingView(false);
                JSONObject result = resultOf(s);
                if (result == null) {
                    view.showEmptyView(stateNoBody);
                    return;
                }
                List<NewsInfoVo> datas = GsonManager.getInstance().fromJson(String.valueOf(result.optJSONArray("data")),
                        new TypeToken<List<NewsInfoVo>>() {
                        }.getType());
                if (datas == null || datas.size() == 0) {
                    view.showEmptyView(stateEmpty);
                } else if (type == typeBanner) {
                    parseBanners(result.optJSONArray("data"));
                } else {
                    view.updateNewsListView(datas, type);
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.setRefreshingView(false);
                view.showEmptyView(stateFailed);
            }
        });
    }

    /**
     * Banners made from news items: the image is the news image, adId the news id (a banner
     * click opens that news).
     */
    private void parseBanners(JSONArray data) {
        List<BannerVO> banners = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            BannerVO bannerVO = new BannerVO();
            bannerVO.setImg(item.optString("imgUrl"));
            bannerVO.setUrl(item.optString("imgUrl"));
            bannerVO.setTitle(item.optString("title"));
            bannerVO.setAdId(item.optInt("newsId"));
            banners.add(bannerVO);
        }
        bannerData = banners;
        view.updateBanner(banners);
    }

    /**
     * The title, date and content of one news.
     */
    public void getNewsDetail(Context context, long newsId, final NewsDetailCallback callback) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "newsId", newsId);
        JSONObject reqParam = ReqParamUtils.getReqParam(params, UserSession.getSessionId(context));
        HttpServer.getInstance().post(ApiConfig.getMarketApiUrl(ApiConfig.API_NEWS_DETAIL), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                JSONObject result = resultOf(s);
                if (result == null) {
                    callback.onNewsDetail(new String[]{"", "", ""});
                } else {
                    callback.onNewsDetail(new String[]{result.optString("title"), result.optString("date"),
                            result.optString("content")});
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                callback.onNewsDetail(new String[]{"", "", ""});
            }
        });
    }

    /**
     * The logged-in user's QR code url.
     */
    public void fetchUserQrcode(Context context, final QrcodeCallback callback) {
        JSONObject reqParam = ReqParamUtils.getReqParam(new JSONObject(), UserSession.getSessionId(context));
        HttpServer.getInstance().post(ApiConfig.getUserApiUrl(ApiConfig.API_GET_FETCH_USER_QRCODE), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                JSONObject result = resultOf(s);
                callback.onQrcode(result == null ? "" : result.optString("qrCode"));
            }

            @Override
            public void onErrorCode(ApiException e) {
                callback.onQrcode("");
            }
        });
    }

    /**
     * The topic list. sort is the position to go on from (negative for the first page): sent as
     * rcdSort for the recommended topics (isRcd 1), else as tpSort.
     */
    public void getNewsTopicData(Context context, int sort, int isRcd, final INewsTopicView topicView) {
        JSONObject params = new JSONObject();
        if (sort >= 0) {
            ReqParamUtils.putValue(params, isRcd == 1 ? "rcdSort" : "tpSort", sort);
        }
        ReqParamUtils.putValue(params, "isRcd", isRcd);
        JSONObject reqParam = ReqParamUtils.getReqParam(params, UserSession.getSessionId(context));
        topicView.showProgressDialog();
        HttpServer.getInstance().post(ApiConfig.getMarketApiUrl(ApiConfig.GET_HOT_TOPIC_DATA), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                topicView.dismissProgressDialog();
                topicView.setRefreshingView(false);
                JSONObject result = resultOf(s);
                List<NewsTopicVo> topics = result == null ? null : GsonManager.getInstance().fromJson(
                        String.valueOf(result.optJSONArray("data")), new TypeToken<List<NewsTopicVo>>() {
                        }.getType());
                if (topics == null || topics.size() == 0) {
                    topicView.emptyDataView();
                } else {
                    topicView.updateListView(topics);
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                topicView.dismissProgressDialog();
                topicView.setRefreshingView(false);
                topicView.emptyDataView();
            }
        });
    }

    /**
     * One topic with its news, paged by date: newsDate is the date of the last news shown, empty
     * for the first page.
     */
    public void getNewsOfTopic(Context context, int topicId, String newsDate, final INewsTopicView topicView) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "topicId", topicId);
        if (!TextUtils.isEmpty(newsDate)) {
            ReqParamUtils.putValue(params, "newsDate", newsDate);
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(params, UserSession.getSessionId(context));
        topicView.showProgressDialog();
        HttpServer.getInstance().post(ApiConfig.getMarketApiUrl(ApiConfig.GET_HOT_TOPIC_NEWS), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                topicView.dismissProgressDialog();
                JSONObject result = resultOf(s);
                NewsOfTopicVo newsOfTopicVo = result == null ? null
                        : GsonManager.getInstance().fromJson(result.toString(), NewsOfTopicVo.class);
                if (newsOfTopicVo == null || newsOfTopicVo.getData() == null || newsOfTopicVo.getData().size() == 0) {
                    topicView.emptyDataView();
                } else {
                    topicView.updateTopicDetailView(newsOfTopicVo);
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                topicView.dismissProgressDialog();
                topicView.emptyDataView();
            }
        });
    }

    /**
     * The "result" object of an answer whose code is 0, else null.
     */
    private static JSONObject resultOf(String s) {
        try {
            JSONObject json = new JSONObject(s);
            if (json.optInt("code", -1) != 0) {
                return null;
            }
            return json.optJSONObject("result");
        } catch (Exception e) {
            return null;
        }
    }
}
