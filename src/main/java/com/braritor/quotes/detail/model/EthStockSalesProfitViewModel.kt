/*
 * Requests a stock's profit margin on sales and exposes the outcome through salesProfitLiveData.
 * loadSalesProfit sends the caller's currency and the integer part of the asset id. It always
 * calls the HK endpoint, whatever the stock type, and leaves delivery of the result to
 * requestToLiveData. Its stock-data overrides do nothing.
 */
package com.braritor.quotes.detail.model

import androidx.lifecycle.MutableLiveData
import app.network.quote.QuoteApi
import app.pager.status.Result2
import app.core.common.base.util.requestToLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.quotes.common.StockCommonViewModel
import com.braritor.quotes.detail.bean.SalesProfit
import com.braritor.server.data.Stock
import com.valbetor.quolib.utils.MarketUtils

/**
 * 股票：销售利润率
 */

class EthStockSalesProfitViewModel : StockCommonViewModel() {
    val salesProfitLiveData = MutableLiveData<Result2<SalesProfit>>()

    override fun getFunIds(assetId: String): Array<Any> = arrayOf<String>() as Array<Any>
    override fun updateStockData(stockData: Stock) {
    }

    override fun getStockData(): Stock? {
        return null
    }

    //请求销售利润率
    fun loadSalesProfit(currency: String, stock: BaseStockInfo) {
        requestToLiveData(this, {
            val params = JSONObject().apply {
                // The currency is passed through exactly as the caller gives it.
                put("currency", currency)
                put("symbol", MarketUtils.getIntegerPart(stock.assetId))
            }
            // Unlike the growth-ability request, there is no branch on stock type here.
            EthHttpUtils[QuoteApi::class.java].getHkProfitMarginOnSales(params)
        }, salesProfitLiveData)
    }

}
