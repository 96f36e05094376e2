/*
 * Fetches market information for one asset (news, a derivative list, notices and basic stock or
 * index data) by posting JSON requests through HttpUtils and passing the parsed results to an
 * IAssetInformationView. Each load method builds its request body from the StockBaseBean given at
 * construction, wraps it with ReqParamUtils.buildRequestWithDefaultId, and parses the reply in an
 * anonymous VolleyResponseListener. Every callback checks the shared view field before using it,
 * because cancelRequests clears that field; after that call, late replies are dropped instead of
 * reaching a detached view.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.presenter;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NewsBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NoticeBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IAssetInformationView;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.BasicSideVo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.DetailTurboVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.PDFUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssetInformationPresenter {

    private Context context;
    /**
     * Package-private so NoticeNewsListener can reach it; set to null by cancelRequests, which is
     * why every callback tests it first.
     */
    IAssetInformationView view;

    private StockBaseBean stockBase; //这里目前使用StockBaseBean来定义个股、指数、期货合约

    /** 公告分页条数 */
    private int pageCount = 5;
    /** 公告开始页 */
    private int pageNow = 1;

    public AssetInformationPresenter(Context context, IAssetInformationView view, StockBaseBean stockBase) {
        this.context = context;
        this.view = view;
        this.stockBase = stockBase;
    }

    public void cancelRequests() {
        // Clearing the view first means any callback that still arrives becomes a no-op, including
        // one for a request that HttpUtils.cancelRequests does not remove.
        view = null;
        HttpUtils.cancelRequests(this);
    }

    public void loadNews() {
        JSONObject requestData = new JSONObject();
        ReqParamUtils.putString(requestData, "assetId", stockBase.getAssetId());
        // These values are sent as strings, while loadDerivatives sends its paging numbers with
        // putInt.
        ReqParamUtils.putString(requestData, "type", "1");
        ReqParamUtils.putString(requestData, "count", "5");
        JSONObject jsonObject = ReqParamUtils.buildRequestWithDefaultId(requestData);

        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/fetch_news_list"), jsonObject, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject json) {
                List<NewsBean> newsBeans = new ArrayList<NewsBean>();

                if (json != null) {
                    JSONArray jsonArray = json.optJSONArray("data");
                    // A reply without a "data" array skips the loop, so the view receives an empty
                    // list rather than nothing.
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        NewsBean newsBean = new NewsBean();
                        // Server keys map onto differently named bean fields: "newsId" becomes
                        // artid and "date" becomes dateF.
                        newsBean.setArtid(object.optString(
                                "newsId"));
                        newsBean.setTitle(object.optString("title"));
                        newsBean.setMedia(object.optString("media"));
                        newsBean.setDateF(object.optString("date"));
                        newsBeans.add(newsBean);
                    }

                }
                if (view != null) {
                    // showNoData is called before the list is shown even when the list has
                    // entries; the view decides what to display from the list it then receives.
                    view.showNoData();
                    view.showNews(newsBeans);
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject json) {
                if (view != null) {
                    view.showError(errorCode, errorMsg);
                }
            }
        }, this);
    }

    /**
     * 衍生品列表
     * @param sortField 排序字段名称
     * @param sortDir 排序方向
     */
    public void loadDerivatives(String sortField, int sortDir) {
        JSONObject requestData = new JSONObject();
        ReqParamUtils.putString(requestData, "assetId", stockBase.getAssetId());
        // Only the first page of five entries is requested; sortField and sortDir are passed
        // through unchanged from the caller.
        ReqParamUtils.putInt(requestData, "page", 1);
        ReqParamUtils.putInt(requestData, "count", 5);
        ReqParamUtils.putString(requestData, "sortField", sortField);
        ReqParamUtils.putInt(requestData, "sortDir", sortDir);
        ReqParamUtils.putInt(requestData, "funcId", 1);
        JSONObject jsonObject = ReqParamUtils.buildRequestWithDefaultId(requestData);

        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_derivative_list"), jsonObject, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject json) {
                // Unlike loadNews, a null reply leaves the view untouched instead of showing an
                // empty result.
                if (json != null) {
                    String jsonStr = json.toString();
                    // The whole reply is mapped onto DetailTurboVo, but only its derivative part
                    // is passed to the view.
                    DetailTurboVo turboVo = GsonManager.getGson().fromJson(jsonStr, new TypeToken<DetailTurboVo>() {
                    }.getType());

                    if (view != null) {
                        view.showNoData();
                        view.showDerivatives(turboVo.getDerivative());
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject json) {
                if (view != null) {
                    view.showError(errorCode, errorMsg);
                }
            }
        }, this);
    }

    /**
     * 公告列表
     */
    public void loadNotices() {
        JSONObject jsonObject = new JSONObject();
        // The asset id here is built as code plus market joined by a dot, for example "000001" and
        // "SZ" give "000001.SZ", instead of using getAssetId.
        ReqParamUtils.putString(jsonObject, "assetId", stockBase.getStkCode() + "." + stockBase.getStkMarket());
        // pageCount and pageNow are never changed in this class, so this always asks for page 1
        // with five notices.
        ReqParamUtils.putInt(jsonObject, "pageCount", pageCount);
        ReqParamUtils.putInt(jsonObject, "pageNow", pageNow);
        ReqParamUtils.putString(jsonObject, "type", "2");
        JSONObject requestData = ReqParamUtils.buildRequestWithDefaultId(jsonObject);
        // This call passes no tag argument, unlike the other requests, which pass this.
        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/public_report_info"), requestData, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject json) {
                try{
                    List<NoticeBean> noticeBeans = new ArrayList<NoticeBean>();

                    if (json != null) {
                        JSONArray jsonArray = json.optJSONArray("data");
                        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                            // getJSONObject throws on an entry that is not an object; the catch
                            // below then drops the whole update, and the view is not called.
                            JSONObject object = jsonArray.getJSONObject(i);
                            NoticeBean noticeBean = new NoticeBean();
                            noticeBean.setTitle(object.optString("title"));
                            noticeBean.setMedia(object.optString("media"));
                            noticeBean.setDateF(object.optString("createTime"));
                            // The url is kept so that a selected notice can later be opened
                            // through openPdf.
                            noticeBean.setUrl(object.optString("url"));
                            noticeBeans.add(noticeBean);
                        }

                    }
                    if (view != null) {
                        view.showNoData();
                        view.showNotices(noticeBeans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject json) {
                if (view != null) {
                    view.showError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 加载个股、指数内容
     */
    public Request loadStockIndex() {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putString(jsonObject, "assetId", stockBase.getAssetId());
        JSONObject requestData = ReqParamUtils.buildRequestWithDefaultId(jsonObject);

        // The Request is returned so the caller can keep a handle on this particular call.
        Request request = HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/fetch_stk_index"), requestData, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject json) {
                try{
                    BasicSideVo basicSideVo = null;
                    // An empty JSON object reply leaves basicSideVo null, and that null is passed
                    // to showBasicSide, so the view must accept it.
                    if (!"{}".equals(json.toString())) {
                        basicSideVo = GsonManager.getGson().fromJson(json.toString(), new TypeToken<BasicSideVo>() {
                        }.getType());
                    }

                    if (view != null) {
                        view.showNoData();
                        view.showBasicSide(basicSideVo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject json) {
                if (view != null) {
                    view.showError(errorCode, errorMsg);
                }
            }
        }, this);

        return request;
    }

    public void openPdf(String url) {
        // Every document opened here gets the same fixed title, whatever the url.
        PDFUtil.openPdf(context, url, "公告");
    }
}
