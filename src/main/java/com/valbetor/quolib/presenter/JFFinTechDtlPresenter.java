/*
 * Fetches three sets of data for one index detail screen over HTTP: the index's base information,
 * a short news list and its constituent stocks. Each set is parsed from JSON into value objects,
 * cached in a field and passed to the view. Each load method builds a JSON body that includes the
 * session id, wraps it with ReqParamUtils.getReqParam and posts it through the shared HttpServer;
 * an ApiException goes to view.loadFailed with the server's code and message. Call setMarket
 * before loadBaseInfo or loadStkData, because both send market as indexId and it starts empty.
 * Parse errors and non-zero response codes reach the view as code -1.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.R;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IJFFinTechDtlView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFFinTechIndexVo;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:指数详情presenter
 */
public class JFFinTechDtlPresenter {

    private boolean isLoadingMore = false;
    /**
     * Row count that loadStkData requests, sent as "count".
     */
    public static final int DEFAULT_NUM = 20;
    /**
     * Sent as "indexId" by loadBaseInfo and loadStkData; it stays an empty string until setMarket
     * is called.
     */
    private String market = "";
    /**
     * Set from each parse result, so a non-zero response code stores null; a parse exception
     * leaves the previous value in place.
     */
    private JFFinTechIndexVo indexVo;
    private List<JFNewsVo> newsData;
    private List<JFStockVo> stockData;
    private IJFFinTechDtlView view;

    public JFFinTechDtlPresenter(IJFFinTechDtlView view) {
        this.view = view;
    }

    public void loadBaseInfo(final Context context) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only printed, so the request is still sent with whatever
        // fields were added before it.
        try {
            jsonObject.put("indexId", market);
            jsonObject.put("sessionId", UserInfoManager.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject tp = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_jf_detail"), tp,
                new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        view.loadFailed(e.getCode(), e.getDisplayMessage());
                    }
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            indexVo = parseBaseInfoData(responseBody);
                            // A null result means the response code was missing or non-zero; no
                            // message is passed to the view in that case.
                            if (indexVo == null) {
                                view.loadFailed(-1, null);
                                return;
                            }
                            view.updateBaseView(indexVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.loadFailed(-1, null);
                        }
                    }
                });
    }

    /**
     * Elements of "indexs" are positional arrays read by index 0 to 5. Missing numbers at 3 or 4
     * become NaN through optDouble, and a missing index 5 becomes 0. For example,
     * ["a","b","1.0",0.5,2.1,1] yields change 0.5, change percent 2.1 and type 1.
     */
    private JFFinTechIndexVo parseBaseInfoData(String responseBody) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseBody);
        // The -1 default makes a response without "code" count as a failure.
        int code = jsonObject.optInt("code", -1);
        if (code != 0) {
            return null;
        }
        // If "result" is absent, json is null and the next line throws; the exception is caught in
        // loadBaseInfo.
        JSONObject json = jsonObject.optJSONObject("result");
        JFFinTechIndexVo vo = new JFFinTechIndexVo();
        vo.setTitle(json.optString("title", ""));
        vo.setHisChg(json.optString("hisChg", ""));
        vo.setHisChgDes(json.optString("hisChgDes", ""));
        vo.setSubTitle(json.optString("subTitle", ""));

        List<JFBaseStkVo> baseStkVoList = new ArrayList<>();
        JSONArray indexsJsonArray = json.optJSONArray("indexs");
        for (int i = 0, size = indexsJsonArray.length(); i < size; i++) {
            JSONArray innerJsonArray = indexsJsonArray.optJSONArray(i);
            JFBaseStkVo baseVo = new JFBaseStkVo();
            baseVo.setAssetId(innerJsonArray.optString(0, ""));
            baseVo.setStkName(innerJsonArray.optString(1, ""));
            baseVo.setPrice(innerJsonArray.optString(2, ""));
            baseVo.setStkChange(innerJsonArray.optDouble(3));
            baseVo.setStkChgPct(innerJsonArray.optDouble(4));
            baseVo.setStkType(innerJsonArray.optInt(5, 0));
            baseStkVoList.add(baseVo);
        }
        vo.setIndexs(baseStkVoList);
        return vo;
    }

    /**
     * The type, count and newId values are fixed strings, so every call asks the same endpoint for
     * at most five items.
     */
    public void loadNews(final Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "16");
            jsonObject.put("count", "5");
            jsonObject.put("sessionId", UserInfoManager.getSessionId(context));
            jsonObject.put("newId", "11111111");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject tp = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_news_index"), tp,
                new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        view.loadFailed(e.getCode(), e.getDisplayMessage());
                    }
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            newsData = parseNewsData(responseBody);
                            // An empty list counts as a failure and is shown with the localized
                            // no-data message.
                            if (newsData == null || newsData.size() == 0) {
                                view.loadFailed(-1, context.getString(R.string.no_data_available));
                                return;
                            }
                            view.updateNewsView(newsData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.loadFailed(-1, context.getString(R.string.no_data_available));
                        }
                    }
                });
    }

    /**
     * Unlike parseBaseInfoData, optInt("code") defaults to 0 here, so a response without "code" is
     * treated as success. A missing "data" array yields an empty list through the loop guard, but
     * a missing "result" object throws a NullPointerException.
     */
    private List<JFNewsVo> parseNewsData(String responseBody) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseBody);
        int code = jsonObject.optInt("code");
        if (code != 0) {
            return null;
        }
        List<JFNewsVo> result = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray("data");
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            JSONObject innerJson = jsonArray.optJSONObject(i);
            JFNewsVo vo = new JFNewsVo();
            // Missing fields are read as 0 for newsId and "" for the strings.
            vo.setNewsId(innerJson.optLong("newsId"));
            vo.setTitle(innerJson.optString("title"));
            vo.setMedia(innerJson.optString("media"));
            vo.setStrDate(innerJson.optString("date"));
            vo.setNewType(innerJson.optString("label"));
            result.add(vo);
        }
        return result;
    }

    /**
     * Requests only the first DEFAULT_NUM (20) rows, because no page or offset is sent. sortFiled
     * goes out as "sortField" and dir as "sortDir".
     */
    public void loadStkData(final Context context, int sortFiled, String dir) {
        isLoadingMore = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", DEFAULT_NUM);
            jsonObject.put("sortField", sortFiled);
            jsonObject.put("sortDir", dir);
            jsonObject.put("indexId", market);
            jsonObject.put("sessionId", UserInfoManager.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject tp = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_jf_stks"), tp,
                new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        view.loadFailed(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            // A non-zero code gives null and an empty "data" gives an empty list;
                            // loadFailed handles both in the same way.
                            stockData = parseStkData(responseBody);
                            if (stockData == null || stockData.size() == 0) {
                                view.loadFailed(-1, context.getString(R.string.no_data_available));
                                return;
                            }
                            view.updateStkView(stockData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.loadFailed(-1, context.getString(R.string.no_data_available));
                        }
                    }
                });
    }

    /**
     * optInt("code") defaults to 0, so a response without a code is parsed as success. A missing
     * "result" or "data" throws a NullPointerException, which loadStkData catches.
     */
    private List<JFStockVo> parseStkData(String responseBody) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseBody);
        int code = jsonObject.optInt("code");
        if (code != 0) {
            return null;
        }
        // The data array is serialised, a "--" value of mktVal, pb, pe or stkChgPct is replaced by
        // "0.0", and the text is parsed again. For example, {"pe":"--"} becomes {"pe":"0.0"}, which
        // optDouble reads as 0.0 instead of NaN. Names, ids and prices are left as they are.
        JSONArray array = jsonObject.optJSONObject("result").optJSONArray("data");
        responseBody = array.toString();
        // The pattern requires no spaces around the colon, which matches the compact text that
        // JSONArray.toString produces.
        responseBody = responseBody.replaceAll("\"(mktVal|pb|pe|stkChgPct)\":\"--\"", "\"$1\":\"0.0\"");
        JSONArray dataArray = new JSONArray(responseBody);
        List<JFStockVo> result = new ArrayList<>();
        // Missing numeric fields become NaN (optDouble) or 0 (optInt), and missing strings become
        // "".
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject innerJson = dataArray.optJSONObject(i);
            JFStockVo vo = new JFStockVo();
            vo.setAssetId(innerJson.optString("assetId"));
            vo.setMktVal(innerJson.optDouble("mktVal"));
            vo.setPb(innerJson.optDouble("pb"));
            vo.setPe(innerJson.optDouble("pe"));
            vo.setPrice(innerJson.optString("price"));
            vo.setStatus(innerJson.optInt("status"));
            vo.setStkChgPct(innerJson.optDouble("stkChgPct"));
            vo.setStkName(innerJson.optString("stkName"));
            // The server key is "stype", not "stkType".
            vo.setStkType(innerJson.optInt("stype"));
            result.add(vo);
        }
        return result;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public JFFinTechIndexVo getIndexVo() {
        return indexVo;
    }

    public List<JFNewsVo> getNewsData() {
        // Returns a new empty list while nothing is cached; otherwise it returns the cached list
        // itself, so changes a caller makes show up in later calls.
        return newsData == null ? new ArrayList<JFNewsVo>() : newsData;
    }

    public List<JFStockVo> getStockData() {
        return stockData == null ? new ArrayList<JFStockVo>() : stockData;
    }

}
