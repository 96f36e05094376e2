/*
 * Fetches extra information for one stock from the market API: the latest news list, pages of
 * announcements, and a news index. Each request builds a JSON body and wraps it with
 * ReqParamUtils.buildRequestWithDefaultId, then sends it through HttpUtils. The success callback
 * parses the data array into beans and hands them to the listener held by BasicManager. The stock
 * bean given at construction supplies the ids. pageNow is the announcement paging cursor: it
 * advances after each non-empty page and reloadFirstPage resets it.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.managers;

import android.content.Context;

import com.valbetor.android.adf.basics.BasicManager;
import com.valbetor.android.adf.interfaces.OnDataUpdateListener;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NewsBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NoticeBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个股"查看更多"页面的数据请求管理
 */
public class StockLoadMoreInfoManager extends BasicManager {

    /**
     * 查看个股更多信息页面数据更新监听接口
     */
    public interface StockLoadMoreInfoDataUpdateListener extends OnDataUpdateListener {

        /**
         * 加载新闻列表数据成功
         */
        void onNewsLoaded(List<NewsBean> newsBeanList);

        /**
         * 加载研报列表数据成功
         */
        void onNoticeLoaded(List<NoticeBean> noticeList);
    }

    /**
     * Set once in the constructor; the news list and announcement requests read their asset id, or
     * code and market, from it, so a null bean throws when either body is built.
     */
    private StockBaseBean stockBean = null;
    public String tag = "";
    /**
     * Next announcement page to request, starting at 1; only parseNoticeList advances it and only
     * reloadFirstPage resets it.
     */
    private int pageNow = 1;

    /**
     * 构造函数
     *
     */
    public StockLoadMoreInfoManager(Context context, StockBaseBean bean) {
        super(context);
        this.stockBean = bean;
    }


    /**
     * 通过type调用对应的请求
     */
    public void loadByType(int type, JSONObject body) {
        // Type 1 loads the news list and needs a non-null body, type 2 loads the current
        // announcement page, and type 3 loads the news index; any other value sends nothing, and
        // only type 1 uses the body.
        switch (type) {
            case 1:
                requestNewsList(body);
                break;
            case 2:
                requestReportList();
                break;
            case 3:
                requestNewsIndex();
                break;

        }
    }


    /**
     * 重新加载数据
     */
    public void reloadFirstPage() {
        // Resetting before the request makes it fetch page 1 again; pageNow then moves to 2 once
        // that page parses with at least one item.
        pageNow = 1;
        requestReportList();
    }


    /**
     * 加载最新资讯列表
     */
    private void requestNewsList(JSONObject body) {
        // With a null body nothing is sent and the listener hears nothing.
        if (body != null) {
            // The caller's body is modified in place: assetId, type "1" and a count of 20 are
            // written into it.
            ReqParamUtils.putString(body, "assetId", stockBean.getAssetId());
            ReqParamUtils.putString(body, "type", "1");
            ReqParamUtils.putInt(body, "count", 20);
            JSONObject reqObj = ReqParamUtils.buildRequestWithDefaultId(body);
            HttpUtils.request(context, APIConfig
                            .buildMarketUrl("/mktinfo_api/fetch_news_list"),
                    reqObj,
                    new VolleyResponseListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                List<NewsBean> newsList = new ArrayList<>();
                                // A null response or a missing data array still yields an empty
                                // list, so the listener gets a success call with no items.
                                if (response != null) {
                                    JSONArray jsonArray = response.optJSONArray("data");
                                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                        // optJSONObject gives null for a non-object element and
                                        // the next line then throws; the catch only prints the
                                        // trace, so neither notifyStatus nor notifyNewsLoaded
                                        // runs.
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        NewsBean newBean = new NewsBean();
                                        newBean.setArtid(jsonObject.optString("newsId"));
                                        newBean.setTitle(jsonObject.optString("title"));
                                        newBean.setMedia(jsonObject.optString("media"));
                                        newBean.setDateF(jsonObject.optString("date"));
                                        newsList.add(newBean);
                                    }
                                }
                                notifyStatus(0, "");
                                notifyNewsLoaded(newsList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }


                        @Override
                        public void onFailure(int statusCode, String errorCodeDesc, JSONObject body) {

                            // Failures reach the listener through notifyError, whereas
                            // requestReportList only shows a toast.
                            notifyError(statusCode, errorCodeDesc);
                        }
                    }, this);
        }
    }


    /**
     * 请求公告
     */
    public void requestReportList() {

        JSONObject body = new JSONObject();
        // Announcements use code and market joined by a dot, e.g. code 600000 and market SH give
        // 600000.SH, rather than the assetId used by the news list.
        ReqParamUtils.putString(body, "assetId", stockBean.getStkCode() + "." + stockBean.getStkMarket());
        ReqParamUtils.putInt(body, "pageCount", 20);
        // The cursor is read when the body is built, so two calls made before a response arrives
        // ask for the same page.
        ReqParamUtils.putInt(body, "pageNow", pageNow);
        ReqParamUtils.putString(body, "type", "2");

        JSONObject reqObj = ReqParamUtils.buildRequestWithDefaultId(body);
        HttpUtils.request(context, APIConfig
                        .buildMarketUrl("/mktinfo_api/public_report_info"),
                reqObj, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        parseNoticeList(response);


                    }

                    @Override
                    public void onFailure(int statusCode, String errorCodeDesc, JSONObject body) {
                        // A failed request only shows a toast; the listener gets no error call and
                        // pageNow is unchanged.
                        CommonUtils.showToast(context, "加载数据失败");
                    }
                });
    }


    /**
     * Turns an announcement response into NoticeBeans and, only when at least one was parsed,
     * advances pageNow and notifies the listener; an empty or missing data array leaves both
     * untouched.
     */
    private void parseNoticeList(JSONObject response) {
        try {
            List<NoticeBean> noticeList = new ArrayList<>();
            if (response != null) {
                JSONArray jsonArray = response.optJSONArray("data");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    // getJSONObject and getString throw when an element or its createTime is
                    // missing, and the catch turns that into a toast, dropping the whole page
                    // without advancing pageNow.
                    JSONObject noticeJson = jsonArray.getJSONObject(i);
                    NoticeBean notice = new NoticeBean();
                    notice.setTitle(noticeJson.optString("title"));
                    notice.setMedia(noticeJson.optString("media"));
                    notice.setDateF(noticeJson.getString("createTime"));
                    notice.setUrl(noticeJson.optString("url"));
                    noticeList.add(notice);
                }


            }


            // Example: a response with 20 items on page 1 moves pageNow to 2 before notifying; a
            // page with 0 items leaves it at 1.
            if (noticeList != null && noticeList.size() > 0) {
                pageNow++;
                notifyStatus(0, "");
                notifyNoticeLoaded(noticeList);
            }
        } catch (Exception e) {
            CommonUtils.showToast(context, "解析数据失败");
        }


    }

    /**
     * 请求新闻索引
     */
    public void requestNewsIndex() {
        // Every call sends the same type, a count of 20 and the same newId, and stockBean is not
        // used here.
        JSONObject body = new JSONObject();
        ReqParamUtils.putInt(body, "type", 16);
        ReqParamUtils.putInt(body, "count", 20);
        ReqParamUtils.putInt(body, "newId", 11111111);
        JSONObject requestObject = ReqParamUtils.buildRequestWithDefaultId(body);
        HttpUtils.request(context, APIConfig
                        .buildMarketUrl("/mktinfo_api/fetch_news_index"),
                requestObject, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            List<NewsBean> newsList = new ArrayList<>();
                            if (response != null) {
                                JSONArray jsonArray = response.optJSONArray("data");
                                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    NewsBean newBean = new NewsBean();
                                    newBean.setArtid(jsonObject.optString("newsId"));
                                    newBean.setTitle(jsonObject.optString("title"));
                                    newBean.setMedia(jsonObject.optString("media"));
                                    newBean.setDateF(jsonObject.optString("date"));
                                    newsList.add(newBean);
                                }
                            }
                            notifyStatus(0, "");
                            notifyNewsLoaded(newsList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorCodeDesc, JSONObject body) {
                        notifyError(statusCode, errorCodeDesc);
                    }
                }, this);
    }

    /**
     * 新闻列表
     */
    private void notifyNewsLoaded(List<NewsBean> list) {
        // The list is delivered only if the registered listener implements
        // StockLoadMoreInfoDataUpdateListener, otherwise it is dropped; an exception thrown by the
        // listener is printed, not propagated.
        if (null != updateListener && updateListener instanceof StockLoadMoreInfoDataUpdateListener) {
            try {
                ((StockLoadMoreInfoDataUpdateListener) updateListener).onNewsLoaded(list);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 研报列表
     */
    private void notifyNoticeLoaded(List<NoticeBean> list) {
        if (null != updateListener && updateListener instanceof StockLoadMoreInfoDataUpdateListener) {
            try {
                ((StockLoadMoreInfoDataUpdateListener) updateListener).onNoticeLoaded(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
