/*
 * Loads three five-row US stock rankings (top movers, index type "100" and index type "101") into
 * their own LiveData, each sorted on changePct in a direction set by the caller. The last
 * direction for each list is kept, so the refresh callback reloads all three in the order last
 * chosen. Pushed quote messages enter through handleQuoteEvent, and their protocol code picks the
 * parsing in handleQuotePayload. loadMarketInfos fetches the market index and hands a success
 * result to UsConceptRefresh on the IO dispatcher, or posts null to three LiveData on failure.
 */
package com.braritor.quotes.market.model

import androidx.lifecycle.MutableLiveData
import app.network.quote.QuoteApi
import app.pager.status.Result2
import app.ui.GsonHolder
import app.user.UserSession
import app.core.base.mvvm.util.logError
import app.core.base.mvvm.util.requestToLiveData
import app.core.base.mvvm.util.requestWithCallbacks
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.quotes.market.bean.IndustryInfo
import com.braritor.quotes.market.bean.IndustryInfos
import com.braritor.quotes.market.bean.MarketStockList
import com.braritor.quotes.market.bean.Stk
import com.google.gson.reflect.TypeToken
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.utils.EMarketType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import quotes.market.refresh.UsConceptRefresh

/**
 * 美股行情ViewModel
 */
class EthUSMarketViewModel : BaseMarketViewModel(EMarketType.US.toString()) {

    /**
     * Each flag holds the direction last passed to its loader and starts as true;
     * getRefreshCallback reads these flags so a refresh keeps the same order.
     */
    private var topSortUp = true
    private var hotSortUp = true
    private var indexSortUp = true
    val topStocks = MutableLiveData<Result2<MarketStockList>>()
    val indexStocks = MutableLiveData<Result2<MarketStockList>>()
    val hotStocks = MutableLiveData<Result2<MarketStockList>>()


    companion object {
        // Returned by getFunIds; handleQuotePayload parses only 300 and 305, so any other code in
        // this array reaches it and does nothing there.
        val protocolCodes: Array<Any> = arrayOf(
            300, 301, 302, 303, 304, 305
        )
    }


    /**
     * 加载榜单数据
     */
    fun loadTopStocks(isUp: Boolean) {
        topSortUp = isUp
        requestToLiveData({
            val jsonObj = JSONObject()
            jsonObj["page"] = 1
            jsonObj["market"] = "US"
            jsonObj["count"] = 5
            jsonObj["sortField"] = "changePct"
            // true sends "D" and false sends "A"; all three loaders use this same mapping.
            jsonObj["sortDir"] = if (isUp) "D" else "A"
            jsonObj["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
            EthHttpUtils.get(QuoteApi::class.java)
                .findTopChangeList(jsonObj)
        }, topStocks)
    }

    fun loadIndexStocks(isUp: Boolean) {
        indexSortUp = isUp
        requestToLiveData({
            val jsonObj = JSONObject()
            jsonObj["page"] = 1
            // This loader and loadHotStocks differ only in usIndexType ("100" here, "101" there)
            // and in the LiveData they fill; both call findIndexList.
            jsonObj["usIndexType"] = "100"
            jsonObj["count"] = 5
            jsonObj["sortField"] = "changePct"
            jsonObj["sortDir"] = if (isUp) "D" else "A"
            jsonObj["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
            EthHttpUtils.get(QuoteApi::class.java)
                .findIndexList(jsonObj)
        }, indexStocks)
    }


    fun loadHotStocks(isUp: Boolean) {
        hotSortUp = isUp
        requestToLiveData({
            val jsonObj = JSONObject()
            jsonObj["page"] = 1
            jsonObj["usIndexType"] = "101"
            jsonObj["count"] = 5
            jsonObj["sortField"] = "changePct"
            jsonObj["sortDir"] = if (isUp) "D" else "A"
            jsonObj["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
            EthHttpUtils.get(QuoteApi::class.java)
                .findIndexList(jsonObj)
        }, hotStocks)
    }

    override fun getAssetIds(): MutableList<String> {
        return mutableListOf("DIA.US", "QQQ.US", "IVV.US")
    }

    override fun getFunIds(): Array<Any> {
        return protocolCodes
    }

    override fun handleQuoteEvent(quotesMessageEvent: QuotesMessageEvent) {
        // An event with a null protocolCode is dropped; otherwise the code is converted with toInt
        // and passed on with the raw body.
        quotesMessageEvent.protocolCode?.let {

            handleQuotePayload(
                it.toInt(),
                quotesMessageEvent.body,
            )
        }

    }

    override fun getRefreshCallback(): (() -> Unit)? {
        // Reloads hot, then top, then index lists, each with its stored direction.
        return {
            loadHotStocks(hotSortUp)
            loadTopStocks(topSortUp)
            loadIndexStocks(indexSortUp)
        }
    }

    fun handleQuotePayload(
        code: Int,
        data: String?
    ) {
        when (code) {
            300 -> {
                // The body is parsed as rows of string columns and passed to updateStocks
                // unchanged.
                val body = GsonHolder.gson.fromJson<List<List<String>>>(
                    data,
                    object : TypeToken<List<List<String>>>() {}.type
                )
                updateStocks(body)
            }

            305 -> {
                val body = GsonHolder.gson.fromJson<List<List<String>>>(
                    data,
                    object : TypeToken<List<List<String>>>() {}.type
                )
                // 按列下标组装行业信息
                val industryInfos = body.map {
                    // Columns 2, 0 and 1 fill IndustryInfo, and 4, 3, 7, 6 and 5 fill Stk, so each
                    // row needs at least eight entries; a column 7 of "abc" becomes 0 through
                    // toIntOrNull.
                    IndustryInfo(
                        it[2],
                        it[0],
                        it[1],
                        Stk(
                            it[4],
                            it[3],
                            it[7].toIntOrNull() ?: 0,
                            it[6],
                            it[5],
                        )
                    )
                }
                // The new list replaces the previous industry value; postValue lets this run off
                // the main thread.
                industryLiveData.postValue(IndustryInfos(industryInfos))
            }
        }

    }

    override fun loadMarketInfos() {
        // requestTopicData is started first and separately from the index request below.
        requestTopicData()
        requestWithCallbacks({
            val jsonObj = JSONObject()
            // market is the value given to the base constructor, EMarketType.US.toString().
            jsonObj["market"] = market
            jsonObj["isCollapsing"] = true
            jsonObj["conceptsCount"] = 6
            jsonObj["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
            EthHttpUtils.get(QuoteApi::class.java)
                .fetchUsMarketIndex(jsonObj)
        }, {
            // 数据更新
            launch(Dispatchers.IO) {
                // The success result goes to UsConceptRefresh together with this view model, run
                // in a coroutine on Dispatchers.IO.
                UsConceptRefresh(this@EthUSMarketViewModel, it).invokeSuspend()
            }
        }, {
            logError("getMarketInfo", it.errorMsg, it)
            // After logging under "getMarketInfo", observers of these three LiveData receive null.
            stockListLive.postValue(null)
            indexInfosLive.postValue(null)
            upStocksLive.postValue(null)
        })
    }


}
