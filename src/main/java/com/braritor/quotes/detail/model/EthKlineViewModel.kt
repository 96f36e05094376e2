/*
 * Keeps the kline state for a quote detail screen and refreshes it by polling. loadKline runs a
 * KlineRequest through requestWithCallbacks; the data callback hands the result and the current
 * candles to KlineConvertTask on the IO dispatcher, and the error callback only logs. startTicker
 * repeats loadKline on each tick, passing klineList's current value so later polls ask for fewer
 * bars. The ticker channel is shared state, swapped under the view model's lock and cancelled in
 * onCleared.
 */
package com.braritor.quotes.detail.model

import androidx.lifecycle.MutableLiveData
import app.chart.model.CandleData
import app.quote.detail.task.KlineConvertTask
import app.util.logDebug
import app.util.requestWithCallbacks
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.common.StockCommonViewModel
import com.braritor.quotes.detail.bean.KlineModel
import com.braritor.server.data.Stock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

class EthKlineViewModel : StockCommonViewModel() {

    /**
     * Sent as the "adjust" parameter of every KlineRequest; only this class can change it.
     */
    var adjustType = "F"
        private set
    val klineList = MutableLiveData<List<KlineModel>>()
    val latestKline = MutableLiveData<KlineModel>()

    var tickerChannel: ReceiveChannel<Unit>? = null

    override fun getStockData(): Stock? {
        return null
    }

    override fun getFunIds(assetId: String): Array<out Any> {
        return arrayOf<String>()
    }

    override fun updateStockData(stockData: Stock) {
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the channel ends the for loop in startTicker, so polling stops with the view
        // model.
        tickerChannel?.cancel()
    }

    /**
     * Decides which endpoint KlineRequest calls; any other type, including "today", uses the
     * non-minute endpoint.
     */
    fun isMinuteType(type: String): Boolean {
        return type in arrayOf("minute1", "minute5", "minute15", "minute30", "minute60")
    }

    /**
     * A null or empty items list makes the request ask for 400 bars; a non-empty one asks for 1.
     */
    fun loadKline(stock: BaseStockInfo, klineType: String, items: List<CandleData>?) {
        requestWithCallbacks({
            KlineRequest(stock, this@EthKlineViewModel, items, klineType)()
        }, { data ->
            launch(Dispatchers.IO) {
                KlineConvertTask(data, items, this@EthKlineViewModel)
            }
            logDebug("EthKlineViewModel", "queryKline $klineType ${stock.stkName}  :  $data")
        }, {
            logDebug("EthKlineViewModel", "queryKline $klineType ${stock.stkName}  :  ${it.errorMsg}")
        })
    }

    /**
     * Unknown types fall back to daily, so "day" maps to "D" just like "today".
     */
    fun toServerType(type: String): String = when (type) {
        "minute1" -> "Minute1"
        "minute5" -> "Minute5"
        "minute15" -> "Minute15"
        "minute30" -> "Minute30"
        "minute60" -> "Minute60"
        "today" -> "D"
        "week" -> "W"
        "month" -> "M"
        "season" -> "S"
        "year" -> "Y"
        else -> "D"
    }

    fun startTicker(stock: BaseStockInfo, klineType: String) {
        launch(Dispatchers.IO) {
            // Any earlier ticker is cancelled as the new one is stored, so repeated calls leave only
            // one polling loop running.
            // The first tick comes after 3 seconds, then one every 3 seconds until the channel is
            // cancelled.
            val channel = ticker(3000, 3000)
            synchronized(this@EthKlineViewModel) {
                tickerChannel?.cancel()
                tickerChannel = channel
            }
            // Reload the kline data on every tick
            for (tick in channel) {
                // Once klineList holds candles, each tick requests a single bar instead of the
                // full history.
                loadKline(stock, klineType, klineList.value)
            }
        }
    }

    companion object
}
