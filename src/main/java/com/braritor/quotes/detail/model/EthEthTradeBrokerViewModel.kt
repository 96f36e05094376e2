/*
 * Loads the broker queue for one stock whenever the shown stock changes, and hands the quote
 * response to BrokerQueueUpdater on the IO dispatcher together with this view model. updateStock
 * sets the order: the parent update runs first, then the quote request, then the subscription. A
 * failed request posts null into the broker-queue live data and may also show a session dialog and
 * a toast. The visibility flag and the stock proxy are only stored and returned here.
 */
package com.braritor.quotes.detail.model

import androidx.lifecycle.MutableLiveData

import app.module.common.core.request.requestWithCallbacks
import app.module.common.ui.toast.ToastHelper
import app.quote.detail.task.BrokerQueueUpdater
import app.user.UserSession

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.quotes.common.StockCommonViewModel
import com.braritor.quotes.detail.bean.BrokerQueue
import com.braritor.server.data.Stock
import com.braritor.server.data.StockProxy
import com.braritor.server.data.fields
import com.valbetor.common.base.BaseApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EthEthTradeBrokerViewModel : StockCommonViewModel() {
    /**
     * After a failed load this receives null, so observers must handle a null queue.
     */
    private var brokerQueue: MutableLiveData<BrokerQueue> = MutableLiveData()
    private var queueVisible = false
    private val stockProxy = StockProxy()

    fun getBrokerQueueLiveData(): MutableLiveData<BrokerQueue> {
        return brokerQueue
    }

    companion object {
        /**
         * Field ids sent with every broker-queue request; they go through fields() before being
         * put into the params.
         */
        val fields = arrayOf(
                "0",
                "42",
                "111"
        )
    }

    override fun getStockData(): Stock? {
        return null
    }

    override fun updateStockData(stockData: Stock) {

    }

    /**
     * Returns the same single id for every asset; assetId is not used.
     */
    override fun getFunIds(assetId: String): Array<out Any> {
        return arrayOf(18)
    }

    override fun updateStock(stock: BaseStockInfo) {
        // The parent update runs before the queue load and the subscription, so both start after
        // the base class has handled the new stock.
        super.updateStock(stock)
        loadBrokerQueue(stock)
        subscribeStock()
    }

    fun isQueueVisible(): Boolean {
        return queueVisible
    }

    fun setQueueVisible(visible: Boolean) {
        this.queueVisible = visible
    }

    fun loadBrokerQueue(stock: BaseStockInfo) {
        requestWithCallbacks({
            // The params carry the session id, a one-element assetIds array holding this stock's
            // id, and the field list.
            var params = JSONObject().apply {
                put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
                val assetArr = JSONArray()
                assetArr.add(stock.assetId)
                put("assetIds", assetArr)
                put("fields", fields(EthEthTradeBrokerViewModel.fields))
            }
            EthHttpUtils.getHttpService().getQuote(params)
        }, { bean ->
            launch(Dispatchers.IO) {
                // Runs on Dispatchers.IO; this@EthEthTradeBrokerViewModel names the view model,
                // because a plain this inside launch is the coroutine scope.
                BrokerQueueUpdater(bean, this@EthEthTradeBrokerViewModel)
            }
        }, { ex: AppException ->
            brokerQueue.postValue(null)
            // The dialog and toast appear only when the wrapped throwable is itself an
            // AppException; any other failure only clears the live data.
            if (ex.throwable is AppException) {
                // Any of these three codes opens the session-invalid dialog with the server
                // message, and the toast below is still shown.
                if ((ex.throwable as AppException?)?.errorCode == "000005" || (ex.throwable as AppException?)?.errorCode == "-9999" || (ex.throwable as AppException?)?.errorCode == "1006") {
                    BaseApplication.getInstance().showSessionInvalidDialog((ex.throwable as AppException?)?.errorMsg)
                }
                // Falls back to the outer exception's message when the inner one has no errorMsg.
                ToastHelper.getInstance(BaseApplication.getInstance()).show((ex.throwable as AppException?)?.errorMsg
                        ?: ex.message)
            }
        })
    }

    fun getStockProxy(): StockProxy {
        return this.stockProxy
    }
}
