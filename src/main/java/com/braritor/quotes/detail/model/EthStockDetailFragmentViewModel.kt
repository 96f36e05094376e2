/*
 * Backs a stock detail screen with two independent requests: one posts the asset id with the
 * current session id, and the other fetches growth-ability data from a US or HK endpoint chosen by
 * stock type. Each request goes through requestToLiveData with its own LiveData, so observers of
 * one never receive the other's result.
 */
package com.braritor.quotes.detail.model

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.AnpanTimeResult
import com.braritor.quotes.common.StockCommonViewModel
import com.braritor.quotes.detail.bean.GrowthAbility
import com.braritor.server.data.Stock
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils

import app.common.lib.data.request.requestToLiveData
import app.pager.status.Result2
import app.network.quote.QuoteApi
import app.user.UserSession

class EthStockDetailFragmentViewModel : StockCommonViewModel() {

    val anpanTimeLiveData = MutableLiveData<Result2<AnpanTimeResult>>()

    val growthAbilityLiveData = MutableLiveData<Result2<GrowthAbility>>()

    fun fetchAnpanTime(assetId: String) {
        requestToLiveData({
            val param = JSONObject().apply {
                put("assetId", assetId)
                // The session id is read when each request runs, not cached in the view model.
                put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            }
            EthHttpUtils.getHttpService().checkIsConfidential(param)
        }, anpanTimeLiveData)
    }

    fun fetchGrowthAbility(stock: BaseStockInfo) {
        requestToLiveData({
            val param = JSONObject().apply {
                put("symbol", MarketUtils.getIntegerPart(stock.assetId))
            }
            // Types accepted by isCode120Or140 use the US endpoint; every other type falls through
            // to the HK endpoint.
            if (MarketUtils.isCode120Or140(stock.stkType)) {
                EthHttpUtils.get(QuoteApi::class.java).getUsGrowthAbility(param)
            } else {
                EthHttpUtils.get(QuoteApi::class.java).getHkGrowthAbility(param)
            }
        }, growthAbilityLiveData)
    }

    /**
     * This model keeps no Stock of its own: it returns null here and ignores updates below.
     */
    override fun getStockData(): Stock? {
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun getFunIds(assetId: String): Array<Any> {
        // The array is empty, so no function ids are returned for any asset id. The cast succeeds
        // at runtime because JVM arrays are covariant.
        return arrayOf<String>() as Array<Any>
    }

    override fun updateStockData(stockData: Stock) {

    }
}
