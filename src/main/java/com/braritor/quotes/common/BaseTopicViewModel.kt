/*
 * Keeps a market-data subscription in step with a lifecycle. onStateChanged forwards ON_RESUME and
 * ON_PAUSE to onResume and onPause, which register or unregister this object on the event bus and
 * flip the resumed flag. refresh posts a subscribe request built from getFunIds and getAssetIds.
 * Once refresh has run, a resume, a quote change or a successful stock status sends that request
 * again. Pausing posts the matching unsubscribe. While resumed, incoming QuotesMessageEvent values
 * whose protocolCode matches a fun ID go to handleQuoteEvent.
 */
package com.braritor.quotes.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.EventBusUtils
import app.base.common.event.QuoChangeEvent
import app.user.UserSession
import app.core.common.ext.util.logVerbose
import app.core.common.base.util.requestWithCallbacks
import app.quotes.socket.QuotesSocketClient
import app.coroutine.SilentExceptionHandler
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.litecommonlib.quotes.tcp.QuotesStockStatusEvent
import com.braritor.litecommonlib.quotes.tcp.StockStatus
import com.valbetor.common.base.BaseApplication
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

abstract class BaseTopicViewModel : EthBaseViewModel(), LifecycleEventObserver {

    /**
     * These IDs are joined into the funIds field and also compared with each event's protocolCode
     * using ==, so they must have the same type as protocolCode to match.
     */
    abstract fun getFunIds(): Array<out Any>
    /**
     * The first asset ID picks the channel name and the request number, so the list must not be
     * empty when a request is built.
     */
    abstract fun getAssetIds(): List<String>

    private val exceptionHandler = SilentExceptionHandler(CoroutineExceptionHandler.Key)

    private var resumed = false
    /**
     * Only refresh sets this, and nothing here clears it, so one refresh makes every later resume
     * or trigger event subscribe again.
     */
    private var needsRefresh = false

    open fun onResume() {
        EventBusUtils.register(this)
        logVerbose(this, "${this::class.simpleName} ON_RESUME ")
        resumed = true
        if (needsRefresh) {
            refresh()
        }
    }

    open fun onPause() {
        EventBusUtils.unregister(this)
        logVerbose(this, "${this::class.simpleName}   ON_PAUSE ")
        resumed = false
        // Pausing posts the unsubscribe request whether or not refresh was ever called.
        requestTopicData()
    }

    open fun requestTopicData() {
        requestWithCallbacks(this, {
            // Read getAssetIds() once, so the channel, request number and list all come
            // from the same value.
            val assetIds = getAssetIds()
            EthHttpUtils.getHttpService()
                .unsubscribeMarketData(
                    JSONObject().apply {
                        put(
                            "chnId", QuotesSocketClient.resolver
                                .getMarketName(assetIds[0])
                        )
                        put("funIds", joinFunIds(getFunIds()))
                        put("assetIds", assetIds)
                        put("type", "P")

                        put(
                            "reqNo", QuotesSocketClient.resolver
                                .sequenceFor(assetIds[0])
                        )
                        put(
                            "sessionId",
                            UserSession.getSessionId(BaseApplication.getInstance())
                        )
                    },
                )
        }, {
        }, {
        })
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume()
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause()
        }
    }

    /**
     * needsRefresh is set before sending, so this first call arms the later resubscriptions.
     * getAssetIds is read outside the request lambda, while getFunIds is read inside it.
     */
    fun refresh() {
        needsRefresh = true
        val assetIds = getAssetIds()
        requestWithCallbacks(this, {
            EthHttpUtils.getHttpService()
                .subscribeMarketData(
                    JSONObject().apply {
                        put(
                            "chnId",
                            QuotesSocketClient.resolver
                                .getMarketName(assetIds[0])
                        )
                        put("funIds", joinFunIds(getFunIds()))
                        put("assetIds", assetIds)
                        put(
                            "reqNo",
                            QuotesSocketClient.resolver.sequenceFor(assetIds[0])
                        )
                        put(
                            "sessionId",
                            UserSession.getSessionId(BaseApplication.getInstance())
                        )
                    },
                )
        }, {

        }, {
        })
    }


    /**
     * Joins with commas and no trailing separator: [1001, 1002] gives "1001,1002" and a
     * one-element array gives that element alone. An empty array gives an empty result because the
     * range 0..-1 has no steps.
     */
    fun joinFunIds(funIds: Array<out Any>): String {
        val sb = StringBuffer()
        for (i in 0..funIds.size - 1) {
            sb.append(funIds[i])
            if (i != funIds.size - 1) {
                sb.append(",")
            }
        }
        return sb.toString()
    }

    /**
     * POSTING runs this on the poster's thread, so the resumed check happens there. Matching and
     * handling then run in a coroutine launched on this view model, where any throwable is caught
     * and printed.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onTopicOptionalStock(quotesMessageEvent: QuotesMessageEvent) {
        if (!resumed) return
        launch(exceptionHandler) {
            try {
                if (getFunIds().any { it == quotesMessageEvent.protocolCode }) {
                    handleQuoteEvent(quotesMessageEvent)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun quoChangeEvent(quoChangeEvent: QuoChangeEvent) {
        if (resumed && needsRefresh)
            refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuotesStockStatusEvent(quotesMessageEvent: QuotesStockStatusEvent) {
        // The status is compared as a string with the enum constant's name. Only Success, while
        // resumed and after a prior refresh, sends a new subscribe.
        if (quotesMessageEvent.status == StockStatus.Success.name && resumed) {
            if (needsRefresh) {
                refresh()
            }
        }
    }

    @Throws(JSONException::class)
    abstract fun handleQuoteEvent(quotesMessageEvent: QuotesMessageEvent)

}
