/*
 * Fetches a stock's growth-ability figures and exposes the outcome through growthAbilityLiveData.
 * loadGrowthAbility builds a request whose symbol is the integer part of the asset id. It picks
 * the US or HK endpoint by stock type and hands that call, with the LiveData, to
 * requestToLiveData. The stock-data overrides do nothing, so the model keeps no stock state of its
 * own.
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
import com.braritor.quotes.detail.bean.GrowthAbility
import com.braritor.server.data.Stock
import com.valbetor.quolib.utils.MarketUtils

/**
 * 股票：增长能力
 */

class EthStockGrowthAbilityViewModel : StockCommonViewModel() {
    /**
     * Observers read the request outcome here; within this class only loadGrowthAbility feeds it.
     */
    val growthAbilityLiveData = MutableLiveData<Result2<GrowthAbility>>()

    /**
     * No function ids are needed, so an empty array is returned.
     */
    override fun getFunIds(assetId: String): Array<Any> = arrayOf<String>() as Array<Any>
    override fun updateStockData(stockData: Stock) {
    }

    override fun getStockData(): Stock? {
        return null
    }

    //请求增长能力
    fun loadGrowthAbility(stock: BaseStockInfo) {
        requestToLiveData(this, {
            val params = JSONObject().apply {
                put("symbol", MarketUtils.getIntegerPart(stock.assetId))
            }
            // Stock types accepted by isCode120Or140 use the US endpoint; every other type falls
            // back to the HK endpoint with the same params.
            if(MarketUtils.isCode120Or140(stock.stkType)){
                EthHttpUtils[QuoteApi::class.java].getUsGrowthAbility(params)
            }else {
                EthHttpUtils[QuoteApi::class.java].getHkGrowthAbility(params)
            }
        }, growthAbilityLiveData)
    }

}
