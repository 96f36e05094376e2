/*
 * Sends the stock-analysis requests. Each method puts its arguments and the current session id
 * into a JSON object, wraps it with ReqParamUtils.getReqParam and posts it to one market-info
 * endpoint. The caller's listener goes straight to HttpServer, so the response is handled there.
 * Nothing is cached or transformed here, and each call issues one request.
 */
package com.valbetor.quolib.biz;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockAnalysisBiz implements IStockAnalysisBiz {


    /**
     * The three date-based loaders send the same assetId, date and sessionId fields and differ
     * only in endpoint. requestDate is passed through as given, and tag is not sent.
     */
    @Override public void loadBrokerHoldStockRatioData(Context context, String stockCode, String requestDate, int tag, HttpResponseListener resultCallback) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "assetId", stockCode);
        ReqParamUtils.putValue(object, "date", requestDate);
        ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/brokersHoldStock"), ReqParamUtils.getReqParam(object), resultCallback);
    }

    /**
     * Sends the same body as the broker holding request, posted to holdHKStock.
     */
    @Override public void loadHKGTHoldStockRatioData(Context context, String stockCode, String requestDate, int tag, HttpResponseListener resultCallback) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "assetId", stockCode);
        ReqParamUtils.putValue(object, "date", requestDate);
        ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/holdHKStock"), ReqParamUtils.getReqParam(object), resultCallback);
    }

    /**
     * Sends the same body again, posted to shortSelling.
     */
    @Override public void loadShortStockData(Context context, String stockCode, String requestDate, int tag, HttpResponseListener resultCallback) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "assetId", stockCode);
        ReqParamUtils.putValue(object, "date", requestDate);
        ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/shortSelling"), ReqParamUtils.getReqParam(object), resultCallback);
    }

    /**
     * Asks get_quot for a single stock by wrapping the code in a one-element assetIds array,
     * together with the fixed pipe-separated fields string as written.
     */
    @Override public void loadStockInfo(Context context, String stockCode, HttpResponseListener resultCallback) {
        JSONObject object = new JSONObject();
        JSONArray stocks = new JSONArray();
        stocks.put(stockCode);
        ReqParamUtils.putValue(object, "assetIds", stocks);
        ReqParamUtils.putValue(object, "fields", "2|9|10|36|15");
        ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), ReqParamUtils.getReqParam(object), resultCallback);
    }

    /**
     * Maps isBuy true to buyOrSaleStatus "1" and false to "2", and sends dateInterval in place of
     * a date.
     */
    @Override public void loadTop10BrokerTradeData(Context context, String stockCode, String requestDate, String dateInterval, boolean isBuy, HttpResponseListener resultCallback) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "assetId", stockCode);
        ReqParamUtils.putValue(object, "buyOrSaleStatus", isBuy ? "1" : "2");
        ReqParamUtils.putValue(object, "dateInterval", dateInterval);
        ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/netBuyOrSaleBrokers"), ReqParamUtils.getReqParam(object), resultCallback);
    }
}
