/*
 * Keeps one stock's live quote subscription in step with a lifecycle owner's resume and pause, and
 * merges pushed quote messages into the subclass's stock data. The current stock sits in
 * stockLiveData: subscribeStock posts a subscribe request for its asset id and the subclass's
 * function ids, and unsubscribeStock posts the matching request with type "P". pendingSubscribe
 * remembers that a subscription is wanted, so it is retried on resume, on a successful stock
 * status event and on a NoOpTask event. While resumed, the instance is registered through
 * EventBusUtils. Each pushed message whose protocol code is among getFunIds is merged into
 * getStockData's Stock and handed back through updateStockData.
 */
package com.braritor.quotes.common

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.litecommonlib.quotes.tcp.QuotesStockStatusEvent
import com.braritor.litecommonlib.quotes.tcp.StockStatus
import com.braritor.server.data.Stock
import com.valbetor.common.base.BaseApplication
import app.base.common.core.ext.logDebug
import app.base.common.core.ext.logVerbose
import app.base.common.core.ext.requestWithCallbacks
import app.quotes.socket.QuotesSocketClient
import app.coroutine.DefaultExceptionHandler
import app.stock.topic.StockTopicParser
import app.model3.NoOpTask
import app.ui.EventBusUtils
import app.user.UserSession
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class StockCommonViewModel : EthBaseViewModel(), LifecycleEventObserver {

    /**
     * Set on every subscribeStock call, even when that call returns early for lack of a stock. It
     * is cleared only by updateStock, so each resume subscribes again.
     */
    private var pendingSubscribe = false
    /**
     * True only between onResume and onPause; every event handler below checks it.
     */
    private var isResumed = false
    private val exceptionHandler: CoroutineExceptionHandler = DefaultExceptionHandler(CoroutineExceptionHandler)
    @JvmField
    var stockLiveData = MutableLiveData<BaseStockInfo>()

    fun getStockLiveData(): MutableLiveData<BaseStockInfo> = stockLiveData

    /**
     * The stock that pushes are merged into; returning null drops the push.
     */
    protected abstract fun getStockData(): Stock?

    /**
     * 更新行情数据
     */
    protected abstract fun updateStockData(stockData: Stock)

    /**
     * Used both to build the request's funIds and to filter incoming pushes, where each element is
     * compared by equality with the push's protocolCode.
     */
    protected abstract fun getFunIds(assetId: String): Array<out Any>


    /**
     * Joins the elements with commas and no trailing comma, e.g. [2, 3, 21] gives "2,3,21"; an
     * empty array gives an empty string.
     */
    private fun joinFunIds(funIds: Array<out Any?>): String {
        var position = 0
        val stringBuffer = StringBuffer()
        while (position <= funIds.size - 1) {
            stringBuffer.append(funIds[position++])
            if (position != funIds.size) {
                stringBuffer.append(",")
            }
        }
        return stringBuffer.toString()
    }

    protected fun subscribeStock() {
        pendingSubscribe = true
        // Returning here leaves pendingSubscribe true, so a later resume or event retries once a
        // stock with an asset id is set.
        val stockInfo = stockLiveData.value ?: return
        val assetId = stockInfo.assetId ?: return
        val assetIds = ArrayList<String>()
        assetIds.add(assetId)
        // Only the first lambda does work; the other two callbacks are empty, so the outcome is
        // ignored and pendingSubscribe stays set.
        requestWithCallbacks({
            val assetIds = ArrayList<String>().apply {
                add(assetId)
            }
            val send = JSONObject().apply {
                put("chnId", QuotesSocketClient.resolver.getMarketName(assetId))
                put("funIds", joinFunIds(getFunIds(assetId)))
                put("assetIds", assetIds)
                put("reqNo", QuotesSocketClient.resolver.sequenceFor(assetId))
                put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            }
            EthHttpUtils.httpService.subscribeMarketData(send)
        }, {

        }, {
        })
    }

    /**
     * The order matters: unsubscribeStock reads the current stockLiveData value, so it must run
     * before the new stock replaces it. Clearing pendingSubscribe means the new stock is not
     * subscribed until subscribeStock is called again. Assigning LiveData.value must happen on the
     * main thread.
     */
    @CallSuper
    open fun updateStock(stock: BaseStockInfo) {
        unsubscribeStock()
        pendingSubscribe = false
        stockLiveData.value = stock
    }

    /**
     * Does nothing when there is no stock or asset id; sends the same fields as subscribeStock
     * plus type "P".
     */
    open fun unsubscribeStock() {
        val assetId = stockLiveData.value?.assetId ?: return
        requestWithCallbacks({
            val assetIds = ArrayList<String>()
            assetIds.add(assetId)
            val json = JSONObject()
            json["chnId"] = QuotesSocketClient.resolver.getMarketName(assetId)
            json["funIds"] = joinFunIds(getFunIds(assetId))
            json["assetIds"] = assetIds
            json["type"] = "P"
            json["reqNo"] = QuotesSocketClient.resolver.sequenceFor(assetId)
            json["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
            EthHttpUtils.httpService.unsubscribeMarketData(json)
        }, {

        }, {


        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuotesStockStatusEvent(quotesMessageEvent: QuotesStockStatusEvent) {
        // The status is compared with the enum constant's name string, not the constant itself.
        if (quotesMessageEvent.status == StockStatus.Success.name && isResumed && pendingSubscribe) {
            subscribeStock()
        }
    }

    /**
     * POSTING runs on whatever thread posted the event, so the work is moved into a coroutine
     * launched in this view model's scope.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onTopicOptionalStock(d: QuotesMessageEvent) {
        if (!isResumed) {
            return
        }
        launch(exceptionHandler) {
            try {
                val assetId = stockLiveData.value?.assetId ?: return@launch
                // Drops pushes whose protocol code this subclass did not request.
                if (getFunIds(assetId).none { it == d.protocolCode }) {
                    return@launch
                }
                logVerbose(
                    this,
                    "${stockLiveData.value?.stkName}  ${this@StockCommonViewModel::class.simpleName} onTopicCallBack ${getFunIds(
                        assetId
                    ).contentToString()} ${d.protocolCode}"
                )
                // All three branches run the same steps and differ only in log text. Each merges
                // the push into the existing stock and applies the result only if its assetid
                // still equals the current asset id. A push for another asset, or one arriving
                // after updateStock changed the stock, is ignored. Requested codes not listed here
                // fall through to the empty else.
                when (d.protocolCode) {
                    // real-time quotation push
                    2 -> {

                        val stock = getStockData() ?: return@launch
                        val stock1 = StockTopicParser.fillExistingStock(
                            d.body,
                            d.protocolCode,
                            d.mkt,
                            stockLiveData.value?.stkType,
                            stock
                        )
                        if (assetId == stock1.assetid) {
                            this.logDebug(
                                "onTopicCallBack," , "${this@StockCommonViewModel::class.simpleName} RTQUOTATION  ${d.protocolCode} stockData${stock1.assetid} volume : ${stock1.volume}"
                            )
                            updateStockData(stock1)
                        }
                    }

                    // bid/ask and price pushes
                    21,
                    42,
                    52,
                    17,
                    3 -> {
                        val stock = getStockData() ?: return@launch
                        val stock1 = StockTopicParser.fillExistingStock(
                            d.body,
                            d.protocolCode,
                            d.mkt,
                            stockLiveData.value?.stkType,
                            stock
                        )
                        if (assetId == stock1.assetid) {
                            this.logDebug(
                                "onTopicCallBack," , "${this@StockCommonViewModel::class.simpleName} ASKBID1 ${d.protocolCode} stockData${stock1.assetid} volume : ${stock1.volume}"
                            )
                            updateStockData(stock1)
                        }
                    }
                    // k-line and timesharing pushes
                    41,
                    51,
                    4 -> {
                        this.logDebug(
                            "KLINE " , "code ${d.protocolCode}  body ${d.body} "
                        )
                        val stock = getStockData() ?: return@launch
                        val stock1 = StockTopicParser.fillExistingStock(
                            d.body,
                            d.protocolCode,
                            d.mkt,
                            stockLiveData.value?.stkType,
                            stock
                        )
                        if (assetId == stock1.assetid) {
                            this.logDebug(
                                "onTopicCallBack," , "${this@StockCommonViewModel::class.simpleName} TIMESHARING ${d.protocolCode} stockData${stock1.assetid} volume : ${stock1.volume}"
                            )
                            updateStockData(stock1)
                        }
                    }
                    else -> {

                    }
                }
            } catch (e: Throwable) {
                // A throw from parsing or updateStockData is printed and swallowed here, so it
                // never reaches exceptionHandler.
                e.printStackTrace()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun quoChangeEvent(quoChangeEvent: NoOpTask) {
        // Retries a subscription that is still wanted, only while resumed.
        if (isResumed && pendingSubscribe) {
            subscribeStock()
        }
    }

    open fun onResume() {
        // Registration happens before isResumed is set, but MAIN handlers cannot run until this
        // call returns.
        EventBusUtils.register(this)
        logVerbose(
            this,
            "${stockLiveData.value?.stkName}  ${this::class.simpleName} ON_RESUME "
        )
        isResumed = true
        if (pendingSubscribe) {
            subscribeStock()

        }
    }

    /**
     * Unregistering stops further pushes. pendingSubscribe is left as is, so the next resume
     * subscribes again.
     */
    open fun onPause() {
        EventBusUtils.unregister(this)
        logVerbose(
            this,
            "${stockLiveData.value?.stkName}  ${this::class.simpleName}   ON_PAUSE "
        )
        isResumed = false
        unsubscribeStock()
    }

    /**
     * Only ON_RESUME and ON_PAUSE are handled; this takes effect only once the view model is added
     * as an observer of a lifecycle.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume()
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause()
        }
    }


}
