/*
 * Loads lists of news items and notices for IStkMoreNewsView over HTTP. Each load method builds a
 * request, posts it with HttpServer and sends the raw response to a parse method that uses Gson to
 * read result.data into a list. The parse method calls updateNewsView or updateNoticesView on
 * success. It calls loadFailed on a non-zero code, a null list, a transport error or any
 * exception. Notice loading pages with the current_page counter, which grows only when a page of
 * notices comes back non-empty; news loading passes the caller's newsId instead.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IStkMoreNewsView;
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;
import com.valbetor.userlib.UserInfoManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockMoreInfoPresenter {
    private IStkMoreNewsView view;
    /**
     * Page number sent as pageNow by loadNoticesData, starting at 1. It is only ever incremented,
     * so one instance moves forward through the notices and a new presenter is needed to start
     * from page 1 again.
     */
    private int current_page = 1;
    /**
     * Sent as count for news requests and as pageCount for notice requests.
     */
    public static final int PAGE_SIZE = 20;

    public StockMoreInfoPresenter(IStkMoreNewsView view) {
        this.view = view;
    }

    /**
     * An empty list is still passed to updateNewsView; only a null list from Gson is reported as a
     * failure. A missing result or data key throws, and the calling listener reports that as -1.
     */
    private void parseNewsDataUpdateUI(String data) throws JSONException {
        JSONObject jsonData = new JSONObject(data);
        int code = jsonData.optInt("code");
        if (code != 0) {
            view.loadFailed(jsonData.optInt("code"), jsonData.optString("message"));
            return;
        }
        JSONObject result = jsonData.optJSONObject("result");
        Gson gson = GsonManager.getInstance();
        JSONArray listArr = result.optJSONArray("data");
        Type t = new TypeToken<List<StkNewsVO>>() {}.getType();
        List<StkNewsVO> msgs = gson.fromJson(listArr.toString(), t);
        if (msgs == null) {
            view.loadFailed(-1, "");
            return;
        }
        view.updateNewsView(msgs);
    }

    private void parseNoticesDataUpdateUI(String data) throws JSONException {
        JSONObject jsonData = new JSONObject(data);
        int code = jsonData.optInt("code");
        if (code != 0) {
            view.loadFailed(jsonData.optInt("code"), jsonData.optString("message"));
            return;
        }
        JSONObject result = jsonData.optJSONObject("result");
        Gson gson = GsonManager.getInstance();
        JSONArray listArr = result.optJSONArray("data");
        Type t = new TypeToken<List<StkNoticeVO>>() {}.getType();
        List<StkNoticeVO> msgs = gson.fromJson(listArr.toString(), t);
        // The counter advances before the null check and only for a non-empty list. After the
        // first page of notices arrives, the next call asks for page 2, while an empty page leaves
        // the counter where it was.
        if (msgs != null && msgs.size() > 0) {
            current_page += 1;
        }
        if (msgs == null) {
            view.loadFailed(-1, "");
            return;
        }
        view.updateNoticesView(msgs);
    }

    /**
     * 加载新闻信息
     */
    public void loadNewsData(Context context, String assetId,String newsId) {
        JSONObject reqParam = new JSONObject();

        ReqParamUtils.putValue(reqParam, "assetId", assetId);
        ReqParamUtils.putValue(reqParam, "type", "1");
        if(!JFUtils.isEmpty(newsId)){
            ReqParamUtils.putValue(reqParam, "newsId",newsId);

        }
        ReqParamUtils.putValue(reqParam, "count", PAGE_SIZE);

        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(context));
        reqParam = ReqParamUtils.getReqParam(reqParam);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_news_list");
        HttpServer.getInstance().post(url, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String responseData) {
                try {
                    parseNewsDataUpdateUI(responseData);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }
        });
    }

    /**
     * 加载新闻信息
     */
    public void loadFinTechNews(Context context) {
        JSONObject reqParam = new JSONObject();

        ReqParamUtils.putValue(reqParam, "type", 16);
        ReqParamUtils.putValue(reqParam, "count", PAGE_SIZE);
        ReqParamUtils.putValue(reqParam, "newId", 11111111);

        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(context));
        reqParam = ReqParamUtils.getReqParam(reqParam);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_news_index");
        HttpServer.getInstance().post(url, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String responseData) {
                try {
                    parseNewsDataUpdateUI(responseData);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }
        });
    }

    /**
     * Reads current_page when the request is built. The counter changes only in the response
     * handler, so calling this again before a response arrives requests the same page.
     */
    public void loadNoticesData(Context context, String assetId) {
        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "assetId", assetId);
        ReqParamUtils.putValue(reqParam, "pageCount", PAGE_SIZE);
        ReqParamUtils.putValue(reqParam, "pageNow", current_page);
        ReqParamUtils.putValue(reqParam, "type", "2");
        ReqParamUtils.putValue(reqParam, "sessionId", UserInfoManager.getSessionId(context));
        reqParam = ReqParamUtils.getReqParam(reqParam);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/public_report_info");
        HttpServer.getInstance().post(url, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String responseData) {
                try {
                    parseNoticesDataUpdateUI(responseData);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }
        });
    }

}
