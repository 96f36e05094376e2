/*
 * Fetches the pending trade orders for one stock and publishes the result through a live data that
 * callers observe. loadTradeOrder sends the session id, the asset id, the device id and the user's
 * fund and trading accounts, then posts whatever the request returns. The stock-data and
 * function-id overrides here return null or an empty array and ignore their input.
 */
package com.braritor.quotes.detail.model

import androidx.lifecycle.MutableLiveData

import app.network.quote.QuoteApi
import app.ui.DeviceFiles
import app.user.UserSession
import app.module.common.core.request.requestWithCallbacks

import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.quotes.common.StockCommonViewModel
import com.braritor.server.data.Stock
import com.jalravex.chart.model.TradeOrder
import com.valbetor.common.base.BaseApplication

class EthKlineMainViewModel : StockCommonViewModel() {
    /**
     * The public field and the getter hand out the same object, so Java callers may use either.
     */
    @JvmField
    var tradeOrderLiveData: MutableLiveData<TradeOrder> = MutableLiveData()

    fun getTradeOrderLiveData(): MutableLiveData<TradeOrder> {
        return tradeOrderLiveData
    }

    /**
     * 加载挂单
     */
    fun loadTradeOrder(stock: BaseStockInfo) {
        requestWithCallbacks({
            val params = JSONObject().apply {
                put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
                put("assetId", stock.assetId)
                put("opStation", DeviceFiles.getDeviceUuid(BaseApplication.getInstance()))
                put("fundAccount", UserSession.getUserInfo(BaseApplication.getInstance()).fundAccount)
                // clientId is filled from the user's trdAccount field, read in a second lookup of
                // the same user info.
                put("clientId", UserSession.getUserInfo(BaseApplication.getInstance()).trdAccount)
            }
            // The response is posted unchanged, null included; postValue lets the callback deliver
            // it from any thread.
            EthHttpUtils.get(QuoteApi::class.java).getTradeOrderList(params)
        }, { bean: TradeOrder? ->
            getTradeOrderLiveData().postValue(bean)
        }, {

        })
    }

    override fun getStockData(): Stock? {
        return null
    }

    override fun updateStockData(stockData: Stock) {

    }

    /**
     * Returns an empty array for every asset; assetId is not used.
     */
    override fun getFunIds(assetId: String): Array<out Any> {
        return arrayOf<String>()
    }
}
