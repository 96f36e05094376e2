/*
 * Loads quote details for one stock each time the minute view's stock changes, after the parent
 * view model has handled it. The quote request sends the session id, the asset id and the field
 * ids; a response goes to SingleMinuteUpdater on an IO coroutine, and a failure clears
 * stockLiveData2 and may show a dialog and a toast.
 */
package com.braritor.quotes.detail.model

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.QuoDetailsBean
import com.braritor.server.data.Stock
import com.braritor.server.data.fields
import com.valbetor.common.base.BaseApplication
import lib.app.common.base.request.requestWithCallbacks
import app.net.api.StockApiService as EthHttpService
import lib.app.common.ui.toast.ToastHelper
import app.quote.detail.task.SingleMinuteUpdater
import app.user.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EthSingleMinuteViewModel: EthMinuteViewModel(){

    companion object {
        // ids of the quote fields requested for the stock
        val stockFieldIds: Array<String> = arrayOf("0", "42", "1005")
    }

    /**
     * Posted null from the error callback when the quote request fails.
     */
    val stockLiveData2: MutableLiveData<Stock> = MutableLiveData()

    /**
     * The parent's update runs before the detail request is sent.
     */
    override fun updateStock(stock: BaseStockInfo) {
        super.updateStock(stock)
        loadStockDetail(stock)
    }

    fun loadStockDetail(reqStock: BaseStockInfo) {
        // The request body holds a one-element assetIds array, so only this stock is queried.
        requestWithCallbacks(this, request = {
            val params = JSONObject()
            val array = JSONArray()
            array.add(reqStock.assetId)
            params["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
            params["assetIds"] = array
            params["fields"] = fields(stockFieldIds)
            val httpService: EthHttpService = EthHttpUtils.getHttpService()
            httpService.getQuote(params)
        }, { bean: QuoDetailsBean? ->
            launch(Dispatchers.IO) {
                // Response handling runs off the main thread; the updater gets the bean, which may
                // be null, and this view model.
                SingleMinuteUpdater(bean,this@EthSingleMinuteViewModel)
            }
        }, { error: AppException ->
            stockLiveData2.postValue(null)
            if (error.throwable is AppException) {
                // Any of these three codes also raises the session-invalid dialog with the server
                // message.
                if ((error.throwable as AppException).errorCode == "000005" || (error.throwable as AppException).errorCode == "-9999" || (error.throwable as AppException).errorCode == "1006") {
                    BaseApplication.getInstance().showSessionInvalidDialog((error.throwable as AppException).errorMsg)
                }
                // Falls back to the wrapper's message when errorMsg is null; failures not wrapping
                // an AppException get no toast.
                ToastHelper.getInstance(BaseApplication.getInstance()).show((error.throwable as AppException).errorMsg ?: error.message)
            }
        })
        // Called as soon as the request is handed to requestWithCallbacks, whatever the request's
        // outcome.
        subscribeStock()
    }

}
