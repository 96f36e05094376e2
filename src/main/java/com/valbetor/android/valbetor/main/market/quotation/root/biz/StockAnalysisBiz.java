/*
 * Builds and sends the stock analysis requests declared by IStockAnalysisBiz. Each method fills a
 * fresh JSON object with its parameters and wraps it through
 * ReqParamUtils.buildRequestWithDefaultId. It then posts the result with HttpUtils.request to a
 * fixed path, and the response goes to the caller's listener. The class keeps no state, so the
 * methods can be called in any order. getQuotation builds its URL with buildMarketUrl. The other
 * four use buildWebSocketUrl.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.biz;

import android.content.Context;

import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Title:  股票分析页面的网络请求
 */
public class StockAnalysisBiz implements IStockAnalysisBiz {


    @Override
    public void getShortSelling(Context context, String assetId, String date, int start, VolleyResponseListener listener) {
        JSONObject jParam = new JSONObject();
        ReqParamUtils.putString(jParam, "assetId", assetId);
        ReqParamUtils.putString(jParam, "date", date);

        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(jParam);
        // Short-selling data uses the URL from buildWebSocketUrl rather than the market URL used
        // by getQuotation.
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/shortSelling"), param, listener);
    }

    @Override
    public void getHoldHkStock(Context context, String assetId, String date, int start, VolleyResponseListener listener) {
        JSONObject jParam = new JSONObject();
        ReqParamUtils.putString(jParam, "assetId", assetId);
        ReqParamUtils.putString(jParam, "date", date);

        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(jParam);
        // Same request shape as getShortSelling, assetId and date, sent to the holdHKStock path.
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/holdHKStock"), param, listener);
    }

    @Override
    public void getBrokersHoldStock(Context context, String assetId, String date, int start, VolleyResponseListener listener) {
        JSONObject jParam = new JSONObject();
        ReqParamUtils.putString(jParam, "assetId", assetId);
        ReqParamUtils.putString(jParam, "date", date);

        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(jParam);
        // Same request shape as getShortSelling, assetId and date, sent to the brokersHoldStock
        // path.
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/brokersHoldStock"), param, listener);
    }

    @Override
    public void getNetBuyOrSaleBrokers(Context context, String assetId, String endDate, String dateInterval,
                                       boolean isByBrokers, VolleyResponseListener listener) {
        JSONObject jParam = new JSONObject();
        ReqParamUtils.putString(jParam, "assetId", assetId);
        // The boolean is sent as a string code: true gives "1" and false gives "2".
        ReqParamUtils.putString(jParam, "buyOrSaleStatus", isByBrokers ? "1" : "2");
        ReqParamUtils.putString(jParam, "dateInterval", dateInterval);

        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(jParam);
        // dateInterval is passed through unchanged as the caller's string.
        HttpUtils.request(context, APIConfig.buildWebSocketUrl("/mktinfo_api/netBuyOrSaleBrokers"), param, listener);
    }

    @Override
    public void getQuotation(Context context, String assetId, VolleyResponseListener listener) {
        JSONObject jParam = new JSONObject();

        // A single id is still wrapped in an array, because get_quot takes the same assetIds array
        // that QuotationDataBiz sends.
        JSONArray assetIdsArray = new JSONArray();
        assetIdsArray.put(assetId);
        ReqParamUtils.putArray(jParam, "assetIds", assetIdsArray);

        // The pipe-separated field selector is fixed here, whereas QuotationDataBiz lets the
        // caller choose it.
        ReqParamUtils.putString(jParam, "fields", "2|9|10|36|15");

        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(jParam);
        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_quot"), param, listener);
    }
}
