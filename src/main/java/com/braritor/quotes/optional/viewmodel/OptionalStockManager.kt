/*
 * Keeps one process-wide watchlist registry keyed by asset id, groups the ids by market, and
 * subscribes or unsubscribes each market's ids over HTTP. Pushed quote messages then arrive
 * through the event bus and are routed into per-asset LiveData. addOptionals stores entries,
 * records ids and creates LiveData, then startTopicOptionals sends one subscribe request per
 * market. onTopicOptionalStock parses incoming messages and feeds dispatchStockUpdate, which
 * updates the stored OptionalStock and posts to the main thread. The lifecycle callbacks register
 * with the event bus on create, unregister on destroy, and on pause unsubscribe everything and
 * clear the id and LiveData maps.
 */
package com.braritor.quotes.optional.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.litecommonlib.quotes.tcp.QuotesStockStatusEvent
import com.braritor.litecommonlib.quotes.tcp.StockStatus
import com.braritor.quotes.optional.model.OptionalInfo
import com.braritor.quotes.optional.model.OptionalStock
import com.braritor.server.data.Stock
import com.braritor.server.data.StockProxy
import com.valbetor.common.base.BaseApplication
import app.quote.format.RegexUtils
import app.quotes.socket.QuotesSocketClient
import app.stock.topic.StockTopicParser
import app.ui.EventBusUtils
import app.user.UserSession
import app.util.logVerbose
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap

object OptionalStockManager : CoroutineScope, LifecycleObserver {

    /**
     * Entries keyed by asset id; unTopicOptionals does not clear this map, so a later
     * updateOptionalInfo still inherits the earlier stock.
     */
    private val optionalInfos = ConcurrentHashMap<String, OptionalInfo>()
    /**
     * Market type to its subscribed asset ids; each id appears at most once per list because
     * addOptionals checks contains before adding.
     */
    private val assetIdsByType = ConcurrentHashMap<String, MutableList<String>>()
    /**
     * One LiveData per subscribed asset id; dispatchStockUpdate drops updates for ids missing
     * here.
     */
    @JvmField
    val liveDataByAssetId = ConcurrentHashMap<String, MutableLiveData<Stock>>()
    /**
     * SupervisorJob keeps a failing launch from cancelling the other requests and message handlers
     * sharing this scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    @JvmField
    val stockProxy = StockProxy()
    /**
     * Set by unTopicOptionals so a Success status event does not resubscribe while paused; cleared
     * by startTopicOptionals.
     */
    private var topicPaused = false

    fun subscribeTopic(stocktype: String, assetIds: MutableList<String>) {
        if (RegexUtils.isEmptyCollection(assetIds)) return
        // Copied because later addOptionals calls can append to the same list while this coroutine
        // is still building the request.
        val assetIdsSnapshot = assetIds.toList()
        launch {
            try {
                val obj = JSONObject()
                obj.put("chnId", QuotesSocketClient.resolver?.getMarketName(stocktype))
                val funIds = mutableListOf<Int>()
                // Matches the protocolCode 10 branch in onTopicOptionalStock.
                funIds.add(10)
                // The three extra function ids are requested only for the "US" market and only
                // when UserSession.isUsLive is true.
                if ("US" == stocktype && UserSession.isUsLive(BaseApplication.getInstance())) {
                    funIds.add(com.braritor.litecommonlib.quotation.QuoConstant.US_PERIOD_TYPE)
                    funIds.add(com.braritor.litecommonlib.quotation.QuoConstant.US_BEFORE_RTQUOTATION)
                    funIds.add(com.braritor.litecommonlib.quotation.QuoConstant.US_AFTER_RTQUOTATION)
                }
                // For example [10, a, b] becomes "10,a,b".
                obj.put(
                    "funIds",
                    joinWithComma(funIds)
                )
                obj.put(
                    "assetIds",
                    assetIdsSnapshot
                )
                // A null resolver throws here, the catch below swallows it and no request is sent.
                obj.put(
                    "reqNo", QuotesSocketClient.resolver
                        !!.sequenceFor(
                            stocktype
                        )
                )
                obj.put(
                    "sessionId",
                    UserSession.getSessionId(BaseApplication.getInstance())
                )
                EthHttpUtils.getHttpService().subscribeMarketData(obj)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 用逗号拼接功能号
     */
    fun joinWithComma(funIds: List<*>): String? {
        // An empty list gives the empty range 0..-1, so nothing is appended and an empty string is
        // returned; the result is never null.
        val funidsBuffer = StringBuffer()
        for (i in 0..funIds.size - 1) {
            funidsBuffer.append(funIds[i])
            if (i != funIds.size - 1) {
                funidsBuffer.append(",")
            }
        }
        return funidsBuffer.toString()
    }

    fun getLiveDataByAssetId(): ConcurrentHashMap<String, MutableLiveData<Stock>> {
        return liveDataByAssetId
    }

    fun getStockProxy(): StockProxy {
        return stockProxy
    }

    /**
     * If an entry already exists, the new one takes over its stock and sets oldPrice to that
     * stock's current price before replacing it. A null assetId throws.
     */
    fun updateOptionalInfo(optional: OptionalInfo) {
        val info = optionalInfos[optional.assetId]
        info?.let {
            optional.stock = it.stock
            optional.oldPrice = optional.stock?.currentPrice
        }
        optionalInfos[optional.assetId!!] = optional
    }

    /**
     * With isTopic false only the entries are stored: no LiveData is created and nothing is
     * subscribed. Both stockType and assetId must be non-null.
     */
    fun addOptionals(optionals: List<OptionalInfo>, isTopic: Boolean = true) {
        optionals.forEach { updateOptionalInfo(it) }
        if (isTopic) {
            optionals.forEach {
                var assetIds = assetIdsByType[it.stockType!!]
                // The first id seen for a market creates that market's list.
                if (assetIds == null) {
                    assetIdsByType[it.stockType!!] = arrayListOf()
                    assetIds = assetIdsByType[it.stockType!!]
                }
                if (!assetIds!!.contains(it.assetId!!)) assetIds!!.add(it.assetId!!)
                // An id keeps its existing LiveData, so current observers go on receiving
                // updates, and it is listed only once per market.
                getLiveDataByAssetId().putIfAbsent(it.assetId!!, MutableLiveData())
            }
            // Resubscribes every known market, not only those touched by this call.
            startTopicOptionals()
        }
    }

    /**
     * Clears the paused flag first, so later Success status events can resubscribe again.
     */
    fun startTopicOptionals() {
        topicPaused = false
        assetIdsByType.forEach {
            logVerbose(this, "SocketStatus startTopicOptionals 市场 ${it.key} 列表 ${it.value}")
            subscribeTopic(it.key, it.value)
        }
    }

    /**
     * Builds the same chnId, funIds, reqNo and sessionId fields as subscribeTopic and adds type
     * "P".
     */
    fun unsubscribeTopic(stocktype: String, assetIds: MutableList<String>) {
        if (RegexUtils.isEmptyCollection(assetIds)) return
        launch {
            try {
                val obj = JSONObject()
                obj.put("chnId", QuotesSocketClient.resolver?.getMarketName(stocktype))
                    val funIds = mutableListOf<Int>()
                    funIds.add(10)
                    if ("US" == stocktype && UserSession.isUsLive(BaseApplication.getInstance())) {
                        funIds.add(com.braritor.litecommonlib.quotation.QuoConstant.US_PERIOD_TYPE)
                        funIds.add(com.braritor.litecommonlib.quotation.QuoConstant.US_BEFORE_RTQUOTATION)
                        funIds.add(com.braritor.litecommonlib.quotation.QuoConstant.US_AFTER_RTQUOTATION)
                    }
                    obj.put(
                        "funIds",
                        joinWithComma(funIds)
                    )
                obj.put(
                    "assetIds",
                    assetIds
                )
                obj.put(
                    "type",
                    "P"
                )
                obj.put(
                    "reqNo", QuotesSocketClient.resolver
                        !!.sequenceFor(
                            stocktype
                        )
                )
                obj.put(
                    "sessionId",
                    UserSession.getSessionId(BaseApplication.getInstance())
                )
                EthHttpUtils.getHttpService().unsubscribeMarketData(obj)

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun updateOptionalStock(stock: OptionalStock) {
        val info = optionalInfos[stock.assetId]
        // oldPrice takes the incoming stock's current price, or "0" when it is null. The stock is
        // attached only if an entry already exists for that id.
        info?.oldPrice = stock.currentPrice ?: "0"
        optionalInfos[stock.assetId!!]?.let {
            it.stock = stock
        }
    }

    fun dispatchStockUpdate(stock: Stock) {
        // An id with no LiveData is skipped. This happens when it was never subscribed or was
        // cleared by unTopicOptionals.
        val liveData = liveDataByAssetId[stock.assetid] ?: return
        // A value equal to the one already held is not posted again.
        if (liveData.value == stock) return

        // Price, change percent and status are copied into the stored OptionalStock, defaulting to
        // "0", "0" and "" when the pushed values are null.
        optionalInfos[stock.assetid]?.stock?.let {
            it.currentPrice = stock.price ?: "0"
            it.changePct = stock.changepct ?: "0"
            it.stockStatus = stock.status ?: ""
        }
        launch(Dispatchers.Main) {
            // The map is read again on the main thread; if it was cleared in the meantime, the
            // safe call posts nothing.
            getLiveDataByAssetId()[stock.assetid]?.postValue(stock)
        }
    }


    /**
     * Makes the object's own launch calls run on Dispatchers.Default under the shared
     * SupervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreat() {
        EventBusUtils.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestoryed() {
        EventBusUtils.unregister(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuotesStockStatusEvent(quotesMessageEvent: QuotesStockStatusEvent) {
        // A Success status resubscribes all markets, unless unTopicOptionals has paused the
        // subscriptions.
        if (quotesMessageEvent.status == StockStatus.Success.name && !topicPaused) {
            startTopicOptionals()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicOptionalStock(quotesMessageEvent: QuotesMessageEvent) {
        // Delivered on the main thread, but parsing moves to the Default scope.
        launch {
            try {
                when (quotesMessageEvent.protocolCode) {
                    10 -> {
                        val stockUpdates = StockTopicParser.parseStocks(quotesMessageEvent.body, quotesMessageEvent.protocolCode, quotesMessageEvent.mkt)
                        stockUpdates.forEach { stock ->
                            dispatchStockUpdate(stock)
                        }
                    }
                    com.braritor.litecommonlib.quotation.QuoConstant.US_PERIOD_TYPE -> {
                        logVerbose(this, "QuoConstant.US_PERIOD_TYPE ${quotesMessageEvent.body}")
                        // The period body is applied to every US id that has a stored entry.
                        // Iterating a snapshot keeps concurrent list changes out of the loop.
                        assetIdsByType["US"]?.toList()?.let {
                            val periodData = quotesMessageEvent.body;
                            it.forEach {assetId->
                                val info = optionalInfos[assetId] ?: return@forEach
                                info.stock?.currUsPeriod = periodData
                                // A fresh Stock carrying only its asset id is posted so observers
                                // re-read the updated period from the stored entry.
                                val stock = getStockProxy().newInstance()
                                stock.assetid=assetId
                                launch(Dispatchers.Main) {
                                    getLiveDataByAssetId()[assetId]?.postValue(stock)
                                }
                            }
                        }
                    }

                    com.braritor.litecommonlib.quotation.QuoConstant.US_BEFORE_RTQUOTATION -> {
                        val testJson = JSONArray(quotesMessageEvent.body)
                        for (i in 0 until testJson.length()) {
                            val assetId = testJson.optJSONArray(i).optString(0)
                            val beforePrice = testJson.optJSONArray(i).optString(1)
                        }
                        logVerbose(this, "QuoConstant.US_BEFORE_RTQUOTATION ${testJson.getJSONArray(0)}")
                    }
                    com.braritor.litecommonlib.quotation.QuoConstant.US_AFTER_RTQUOTATION -> {
                        val testJson = JSONArray(quotesMessageEvent.body)
                        testJson.getJSONArray(0)
                        logVerbose(this, "QuoConstant.US_AFTER_RTQUOTATION $testJson")
                    }
                }
            }catch (e:Throwable){
                // A malformed body or empty array in any branch throws here and the message is
                // dropped.
                e.printStackTrace()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unTopicOptionals() {
        // Set before unsubscribing so a status event arriving meanwhile cannot start new
        // subscriptions.
        topicPaused = true;
        assetIdsByType.forEach {
            // Each request is launched asynchronously with the list object itself. Clearing the
            // map afterwards removes only the map's references, not the ids in the lists, so the
            // requests still carry them.
            unsubscribeTopic(it.key, it.value)
        }
        assetIdsByType.clear()
        // Until addOptionals recreates LiveData, dispatchStockUpdate ignores every incoming
        // update.
        liveDataByAssetId.clear()
    }
}
