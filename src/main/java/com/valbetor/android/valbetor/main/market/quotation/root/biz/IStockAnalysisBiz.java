/*
 * Declares the network requests behind a stock analysis view: a quote, short-selling data, net
 * buying or selling brokers, Stock Connect holdings and broker holdings. Each call takes an asset
 * id, a Context and a VolleyResponseListener. Results come back only through that listener, not as
 * return values.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.biz;

import android.content.Context;

import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

public interface IStockAnalysisBiz {
    /**
     * 获取行情
     */
    void getQuotation(Context context, String assetId, VolleyResponseListener listener);

    /**
     * 获取卖空数据
     */
    void getShortSelling(Context context, String assetId, String date, int start, VolleyResponseListener listener);

    /**
     * 获取买入卖出区间券商列表
     */
    void getNetBuyOrSaleBrokers(Context context, String assetId, String endDate, String dateInterval,
                                boolean isByBrokers, VolleyResponseListener listener);

    /**
     * 获取香港深股通，沪股通持股信息
     */
    void getHoldHkStock(Context context, String assetId, String date, int start, VolleyResponseListener listener);

    /**
     * 获取券商持股信息
     */
    void getBrokersHoldStock(Context context, String assetId, String date, int start, VolleyResponseListener listener);

}
