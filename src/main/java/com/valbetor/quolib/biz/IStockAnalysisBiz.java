package com.valbetor.quolib.biz;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;

/**
 * The stock analysis screen's requests: each posts and hands the raw answer to the callback.
 */
public interface IStockAnalysisBiz {
    void loadBrokerHoldStockRatioData(Context context, String stockCode, String requestDate, int tag, HttpResponseListener resultCallback);

    void loadHKGTHoldStockRatioData(Context context, String stockCode, String requestDate, int tag, HttpResponseListener resultCallback);

    void loadShortStockData(Context context, String stockCode, String requestDate, int tag, HttpResponseListener resultCallback);

    void loadStockInfo(Context context, String stockCode, HttpResponseListener resultCallback);

    void loadTop10BrokerTradeData(Context context, String stockCode, String requestDate, String dateInterval, boolean isBuy, HttpResponseListener resultCallback);
}
