/*
 * Backs a trade detail screen by fetching quote details, trade volume pages and price points over
 * HTTP and posting each result to its own LiveData. requestVolume stores the period type that
 * getFunIds later reads, and a request with no position also subscribes to the stock. startTicker
 * repeats the price request once a minute on the IO dispatcher and replaces any earlier ticker.
 * onCleared cancels the running ticker.
 */
package com.braritor.quotes.detail.model

import androidx.lifecycle.MutableLiveData
import app.user.UserSession
import app.util.logVerbose
import app.util.requestWithCallbacks
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.data.TradePrice
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.QuoDetailsBean
import com.braritor.quotes.common.StockCommonViewModel
import com.braritor.server.data.Stock
import com.braritor.server.data.TradeVolume
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

class EthTradeDetailViewModle : StockCommonViewModel() {

    /**
     * Replaced only while synchronized on this view model in startTicker, so at most one ticker
     * stays live.
     */
    var tickerChannel: ReceiveChannel<Unit>? = null
    val volumeData = MutableLiveData<List<TradeVolume>>()
    val priceData = MutableLiveData<List<TradePrice>>()
    val detailData = MutableLiveData<QuoDetailsBean>()

    /**
     * Set by requestVolume and read by getFunIds; it is null until the first volume request.
     */
    var periodType: Int? = null

    /**
     * For assets with the "US" suffix, period 0 gives 43, period 1 gives 53, and any other value,
     * including null, gives 97. Every other suffix gives 97.
     */
    override fun getFunIds(assetId: String): Array<Any> {
        return if (MarketUtils.getSuffix(assetId) == "US") {
            when(periodType){
                0-> arrayOf(43)
                1-> arrayOf(53)
                else -> arrayOf(97)
            }
        } else {
            arrayOf(97)
        }
    }

    override fun updateStock(stock: BaseStockInfo) {
        super.updateStock(stock)

    }

    override fun getStockData(): Stock? {
        return null
    }
    override fun updateStockData(stockData: Stock) {
    }

    /**
     * Requests four quote fields for one asset. Failures are ignored, so detailData keeps its
     * previous value.
     */
    fun requestDetail(aid:String?){
        requestWithCallbacks({
            val obj = JSONObject()
            val ids = JSONArray()
            ids.add(aid)
            obj["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
            obj["assetIds"] = ids
            obj["fields"] = "6|15|42|1005"
            EthHttpUtils.getHttpService().getQuote(obj)
        },{
            detailData.postValue(it)
        },{

        })
    }

    fun requestVolume(aid:String?,pos:Int?,count:Int,periodType:Int?){
        // Stored before the request starts, so getFunIds sees the new period even if the request
        // fails.
        this.periodType = periodType
        requestWithCallbacks({
            val api = EthHttpUtils.getHttpService()
            val obj = JSONObject()
            obj["assetId"] = aid
            // pos and periodType are sent only when they are non-null.
            pos?.let {
                obj["pos"] = pos
            }
            obj["count"] = count
            periodType?.let {
                obj["periodType"] = periodType
            }
            api.getAssetTradeData(obj)
        },{
            logVerbose(this,"requestDetailPriceTask Volume size : ${it?.data?.size} ")
            volumeData.postValue(it?.data)
        },{
            logVerbose(this,"requestDetailPriceTask Volume errorMsg : ${it.errorMsg} ")
            // On failure, observers receive null instead of the previous list.
            volumeData.postValue(null)
        })
        // Only a request with no position subscribes, so paged requests do not resubscribe.
        if (pos == null){
            subscribeStock()
        }
    }

    /**
     * Errors are only logged, and priceData is left unchanged on failure.
     */
    fun requestDetailPrice(aid:String?){
        logVerbose(this,"requestDetailPriceTask ${aid} ")
        requestWithCallbacks({
            val api = EthHttpUtils.getHttpService()
            val obj = JSONObject()
            obj["assetId"] = aid
            api.getPricePointFigure(obj)
        },{
            logVerbose(this,"requestDetailPriceTask size : ${it?.size} ")
            priceData.postValue(it)
        },{
            logVerbose(this,"requestDetailPriceTask errorMsg : ${it.errorMsg} ")
        })
    }

    companion object{

        fun startPriceRequest(modle:EthTradeDetailViewModle ,aid: String?){
            modle.requestDetailPrice(aid)
        }

    }

    fun startTicker(aid:String?){
        launch(Dispatchers.IO) {
            // Cancelling and replacing under the lock stops two concurrent calls from leaving two
            // tickers running.
            val channel = synchronized(this@EthTradeDetailViewModle) {
                tickerChannel?.cancel()
                // The initial delay and the period are both 60000 ms, so the immediate request
                // below covers the first minute.
                ticker(1000L * 60, 60 * 1000L).also { tickerChannel = it }
            }
            startPriceRequest(this@EthTradeDetailViewModle,aid)
            // The loop ends once the channel is cancelled by a later startTicker call or by
            // onCleared.
            for (tick in channel) {
                startPriceRequest(this@EthTradeDetailViewModle,aid)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        tickerChannel?.cancel()
    }

}
