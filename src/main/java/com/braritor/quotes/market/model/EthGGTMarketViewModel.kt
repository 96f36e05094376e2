/*
 * View model for a market page that requests three top-five ranking lists and publishes each to
 * its own LiveData: two lists ranked by change percentage that differ only in the marketx value,
 * and an AH list. Each load method first stores its sort flag, so the refresh callback can reload
 * all three in the order the user last chose. Each success posts the converted result and each
 * failure posts null. Quote push events reach onQuotesData.
 */
package com.braritor.quotes.market.model

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.quotes.market.bean.MarketStockList
import com.braritor.quotes.market.bean.convetToMarketStockList
import com.braritor.quotes.market.bean.getAhStockVos
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.utils.EMarketType
import com.valbetor.quolib.vo.AHStockVo
import app.network.quote.QuoteApi
import app.user.UserSession
import app.core.base.common.util.requestWithCallbacks

class EthGGTMarketViewModel : BaseMarketViewModel(EMarketType.SGT.toString()) {
    /**
     * Last sort direction per list, replayed by the refresh callback; true until a load method
     * sets it.
     */
    private var northSortUp: Boolean = true
    private var southSortUp: Boolean = true
    private var ahSortUp: Boolean = true

    val northList = MutableLiveData<MarketStockList>()
    val southList = MutableLiveData<MarketStockList>()
    val ahStockList = MutableLiveData<List<AHStockVo>>()

    fun loadNorthStocks(isUp: Boolean) {
        northSortUp = isUp
        requestWithCallbacks(this, {
            val param = JSONObject().apply {
                put("marketx", "SZ2HK")
                put("assetId", "")
                put("count", 5)
                put("sortField", "changePct")
                // The same isUp-to-sortDir mapping is used in all three loaders, so a replayed
                // flag gives the same order.
                put("sortDir", if (isUp) "D" else "A")
                put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            }
            EthHttpUtils.get(QuoteApi::class.java).getTopChangeListByPct(param)
        }, {
            // A null response also posts null, so observers cannot tell it apart from a failed
            // request.
            northList.postValue(it?.convetToMarketStockList())
        }, {
            northList.postValue(null)
        })
    }

    fun loadSouthStocks(isUp: Boolean) {
        southSortUp = isUp
        requestWithCallbacks(this, {
            val param = JSONObject().apply {
                put("marketx", "HK2SZ")
                put("assetId", "")
                put("count", 5)
                put("sortField", "changePct")
                put("sortDir", if (isUp) "D" else "A")
                put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            }
            EthHttpUtils.get(QuoteApi::class.java).getTopChangeListByPct(param)
        }, {
            southList.postValue(it?.convetToMarketStockList())
        }, {
            southList.postValue(null)
        })
    }

    fun loadAhStocks(isUp: Boolean) {
        ahSortUp = isUp
        requestWithCallbacks(this, {
            val param = JSONObject().apply {
                // Unlike the other two requests, this one uses the "market" key and sends no
                // sortField.
                put("market", EMarketType.SZ.toString())
                put("assetId", "")
                put("count", 5)
                put("sortDir", if (isUp) "D" else "A")
                put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            }
            EthHttpUtils.get(QuoteApi::class.java).getAhTopChangeList(param)
        }, {
            ahStockList.postValue(it?.getAhStockVos())
        }, {
            ahStockList.postValue(null)
        })
    }

    /**
     * Returns a function instead of running it; the three requests are independent because each
     * posts only to its own LiveData.
     */
    override fun getRefreshCallback() = fun() {
        loadNorthStocks(northSortUp)
        loadSouthStocks(southSortUp)
        loadAhStocks(ahSortUp)
    }

    /**
     * Returns the shared companion array itself, so changing its elements affects every instance.
     */
    override fun getFunIds(): Array<out Any> = protocolCodes

    /**
     * An empty list means no per-asset quote subscription for this page.
     */
    override fun getAssetIds(): MutableList<String> = mutableListOf()

    override fun handleQuoteEvent(quotesMessageEvent: QuotesMessageEvent) {
        // Events without a protocol code are dropped.
        quotesMessageEvent.protocolCode?.let {
            onQuotesData(it,quotesMessageEvent.body)
        }
    }

    // Pushed quote data is not used by this market page.
    fun onQuotesData(code: Int, data: String?) {

    }

    companion object {
        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val protocolCodes = arrayOf(74, 75, 76, 77)
    }
}
