/*
 * The view model loads three ranked lists of five quotes each over HTTP and publishes them through
 * LiveData: two cross-market lists sorted by change percentage, and one AH list. Each load method
 * first records the chosen sort direction, then runs a suspend request through
 * requestWithCallbacks. On success it posts the converted result, and on error it posts null. The
 * refresh callback replays all three loads with the last recorded directions. Incoming quote
 * events are passed on by protocol code to handleProtocolMessage.
 */
package com.braritor.quotes.market.model

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.EthBaseResult
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.quotes.market.bean.MarketStockList
import com.braritor.quotes.market.bean.MarketStockList2
import com.braritor.quotes.market.bean.convetToMarketStockList
import com.braritor.quotes.market.bean.getAhStockVos
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.utils.EMarketType
import com.valbetor.quolib.vo.AHStockVo
import app.network.quote.QuoteApi
import app.user.UserSession
import app.core.common.base.util.requestWithCallbacks

/**
 * The base class receives the HGT market type as a string.
 */
class EthHGTMarketViewModel : BaseMarketViewModel(
    EMarketType.HGT.toString()
) {

    companion object {
        /**
         * getFunIds returns this array unchanged, and the companion object shares it across all
         * instances.
         */
        private val protocolCodes = arrayOf(70, 71, 72, 73)
    }

    /**
     * A failed request posts null here, so observers must treat null as the error state rather
     * than as an empty list.
     */
    val primaryStockList = MutableLiveData<MarketStockList>()

    val secondaryStockList = MutableLiveData<MarketStockList>()

    val ahStockVoList = MutableLiveData<List<AHStockVo>>()

    /**
     * These flags hold the last direction requested for each list and are read only by the refresh
     * callback; before any load they start as true.
     */
    private var primarySortUp = true

    private var secondarySortUp = true

    private var ahSortUp = true

    /**
     * postValue lets the success and error callbacks deliver results without being on the main
     * thread.
     */
    fun loadAhStockVos(isUp: Boolean) {
        ahSortUp = isUp
        this.requestWithCallbacks(
            request = {
                shStockListRequest(isUp)
            },
            success = {
                ahStockVoList.postValue(it?.getAhStockVos())
            },
            error = {
                ahStockVoList.postValue(null)
            }
        )
    }

    fun loadPrimaryStockList(isUp: Boolean) {
        primarySortUp = isUp
        this.requestWithCallbacks(
            request = {
                shToHkStockListRequest(isUp)
            },
            success = {
                primaryStockList.postValue(it?.convetToMarketStockList())
            },
            error = {
                primaryStockList.postValue(null)
            }
        )
    }

    fun loadSecondaryStockList(isUp: Boolean) {
        secondarySortUp = isUp
        this.requestWithCallbacks(
            request = {
                hkToShStockListRequest(isUp)
            },
            success = {
                secondaryStockList.postValue(it?.convetToMarketStockList())
            },
            error = {
                secondaryStockList.postValue(null)
            }
        )
    }

    /**
     * The isUp flag maps true to "D" and false to "A", so loadAhStockVos(true) asks for the SH
     * market with count 5 and sortDir "D"; unlike the other two requests, no sortField is sent.
     */
    private suspend fun shStockListRequest(isUp: Boolean): EthBaseResult<MarketStockList2> {
        val baseParams = JSONObject().apply {
            put("market", EMarketType.SH.toString())
            put("assetId", "")
            put("count", 5)
            put("sortDir", if (isUp) "D" else "A")
            put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
        }
        return EthHttpUtils.get(QuoteApi::class.java).getAhTopChangeList(baseParams)
    }

    /**
     * This request differs from hkToShStockListRequest only in its marketx value, "SH2HK" versus
     * "HK2SH".
     */
    private suspend fun shToHkStockListRequest(isUp: Boolean): EthBaseResult<MarketStockList2> {
        val baseParams = JSONObject().apply {
            put("marketx", "SH2HK")
            put("assetId", "")
            put("count", 5)
            put("sortField", "changePct")
            put("sortDir", if (isUp) "D" else "A")
            put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
        }
        return EthHttpUtils.get(QuoteApi::class.java).getTopChangeListByPct(baseParams)
    }

    private suspend fun hkToShStockListRequest(isUp: Boolean): EthBaseResult<MarketStockList2> {
        val baseParams = JSONObject().apply {
            put("marketx", "HK2SH")
            put("assetId", "")
            put("count", 5)
            put("sortField", "changePct")
            put("sortDir", if (isUp) "D" else "A")
            put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
        }
        return EthHttpUtils.get(QuoteApi::class.java).getTopChangeListByPct(baseParams)
    }

    /**
     * A new empty list is returned on every call.
     */
    override fun getAssetIds(): List<String> {
        return mutableListOf<String>()
    }

    override fun getFunIds() = protocolCodes

    override fun handleQuoteEvent(quotesMessageEvent: QuotesMessageEvent) {
        // Events whose protocolCode is null are dropped without being handled.
        quotesMessageEvent.protocolCode?.let { code ->
            handleProtocolMessage(code, quotesMessageEvent.body)
        }
    }

    override fun getRefreshCallback(): () -> Unit {
        // The three loads are independent requests, so their responses may arrive in any order.
        return {
            loadPrimaryStockList(primarySortUp)
            loadSecondaryStockList(secondarySortUp)
            loadAhStockVos(ahSortUp)
        }
    }

    fun handleProtocolMessage(code: Int, data: String?) {
    }

}
