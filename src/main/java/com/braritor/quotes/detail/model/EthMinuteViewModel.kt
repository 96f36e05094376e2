/*
 * Loads intraday minute-chart data for one asset in three variants (today, a five-day window and a
 * period type), turns each server row into a MinuteModel and publishes the list through
 * minuteList. Each query first unsubscribes from live pushes and sends a JSON body with session
 * and asset id. On success it passes the ChartData to processChartData, which fills the shared
 * stock snapshot and then subscribes again. Live pushes arrive through updateStockData and are
 * posted one at a time to latestMinute.
 */
package com.braritor.quotes.detail.model

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.quotes.common.StockCommonViewModel
import com.braritor.quotes.detail.bean.ChartData
import com.braritor.quotes.detail.bean.MinuteModel
import com.braritor.server.data.Stock
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils
import app.network.quote.QuoteApi
import app.user.UserSession
import app.common.lib.ext.util.logDebug
import app.common.lib.ext.util.requestWithCallbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class EthMinuteViewModel : StockCommonViewModel() {

    // ==================== LiveData ====================

    val minuteList = MutableLiveData<List<MinuteModel>>()
    val latestMinute = MutableLiveData<MinuteModel>()

    /**
     * Snapshot returned by getStockData; processChartData sets its high, low, preclose and assetid
     * after each successful load.
     */
    val stock = Stock()

    override fun getStockData(): Stock? = stock

    override fun getFunIds(assetId: String): Array<out Any> {
        // A timeRange of "five_day" gives 4 whatever periodType is; otherwise periodType 0 gives
        // 41, 1 gives 51, and null or any other value gives 4.
        val isWindowData = timeRange == "five_day"
        return if (isWindowData) arrayOf(4)
        else if (periodType == 0) arrayOf(41)
        else if (periodType == 1) arrayOf(51)
        else arrayOf(4)
    }

    // 分时图实时行情数据
    override fun updateStockData(stockData: Stock) {
        // When MarketUtils.isCode120To140 is true for the current stkType (0 when there is no
        // value), averge becomes NaN (0f / 0f) instead of avgprice.
        val isCurrent120To140Limit = MarketUtils.isCode120To140(stockLiveData.value?.stkType ?: 0)
        val minuteModel = MinuteModel().apply {
            // A null field turns into the string "null", which is mapped to ""; that value, like
            // any unparsable text, leaves the model field null.
            time = stockData.time.toString().let { if (it == "null") "" else it }.toLongOrNull()
            close = stockData.price.toString().let { if (it == "null") "" else it }.toFloatOrNull()
            volume = stockData.volume.toString().let { if (it == "null") "" else it }.toDoubleOrNull()
            open = stockData.open.toString().let { if (it == "null") "" else it }.toFloatOrNull()
            averge = if (isCurrent120To140Limit) 0f / 0f else stockData.avgprice.toString().let { if (it == "null") "" else it }.toFloatOrNull()
            // A single push carries one price, so high and low both take close.
            high = close
            low = close
            last = stockData.preclose.toString().let { if (it == "null") "" else it }.toFloatOrNull()
        }
        latestMinute.postValue(minuteModel)
    }

    /**
     * Null means the plain today chart: queryMinute resets it and queryPeriodMinute stores the
     * requested type.
     */
    private var periodType: Int? = null
    var timeRange = "today_minute"

    // 解析分时数据并更新行情快照
    private fun processChartData(
        stockInfo: BaseStockInfo,
        chartData: ChartData?
    ) {
        // Parsing runs on Dispatchers.IO; runCatching swallows any exception, such as a row with
        // fewer than five elements, so nothing is posted and no subscription follows.
        launch(Dispatchers.IO) {
            runCatching {
                // Row layout is 0 time, 1 close, 2 average, 3 volume, 4 open; high, low and last
                // repeat the chart-wide maxPrice, minPrice and preClose on every row. A null
                // chartData or data posts a null list.
                val result = chartData?.data?.map { list ->
                    MinuteModel().apply {
                        time = list[0].toString().let { if (it == "null") "" else it }.toLongOrNull()
                        close = list[1].toString().let { if (it == "null") "" else it }.toFloatOrNull()
                        volume = list[3].toString().let { if (it == "null") "" else it }.toDoubleOrNull()
                        open = list[4].toString().let { if (it == "null") "" else it }.toFloatOrNull()
                        averge = list[2].toString().let { if (it == "null") "" else it }.toFloatOrNull()
                        high = chartData?.maxPrice?.let { if (it == "null") "" else it }?.toFloatOrNull()
                        low = chartData?.minPrice?.let { if (it == "null") "" else it }?.toFloatOrNull()
                        last = chartData?.preClose?.let { if (it == "null") "" else it }?.toFloatOrNull()
                    }
                }
                stock.high = chartData?.maxPrice
                stock.low = chartData?.minPrice
                stock.preclose = chartData?.preClose
                stock.assetid = stockInfo.assetId
                // The list is posted before subscribeStock, so live updates start only after a
                // full reload.
                minuteList.postValue(
                    result
                )
                // 数据加载成功后订阅实时推送
                subscribeStock()
            }
        }
    }

    /**
     * Leaves periodType and timeRange as they are, so getFunIds returns 4 only if timeRange is
     * already "five_day". Errors are ignored.
     */
    fun queryFiveDayMinute(stockInfo: BaseStockInfo) {
        // Stops pushes for the previous chart so they cannot arrive while the new data loads.
        unsubscribeStock()
        requestWithCallbacks(
            block = {
                JSONObject().run {
                    put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
                    put("assetId", stockInfo.assetId)
                    put("isNewVersion2", true)
                    EthHttpUtils.get(QuoteApi::class.java)
                        .getFiveTs(this)
                }
            },
            onSuccess = {
                logDebug(this, "EthMinuteViewModel", "queryFiveDayMinute ${stockInfo.stkName}  :  $it")
                processChartData(stockInfo, it)
            },
            onError = {}
        )
    }

    fun queryMinute(stockInfo: BaseStockInfo) {
        // Cleared so getFunIds returns 41 on resubscription unless timeRange is "five_day".
        periodType = null
        unsubscribeStock()
        requestWithCallbacks(
            block = {
                JSONObject().run {
                    put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
                    put("assetId", stockInfo.assetId)
                    put("isNewVersion2", true)
                    EthHttpUtils.get(QuoteApi::class.java)
                        .getTimesharing(this)
                }
            },
            onSuccess = {
                logDebug(this, "EthMinuteViewModel", "queryMinute ${stockInfo.stkName}  :  $it")
                processChartData(stockInfo, it)
            },
            onError = { err ->
                logDebug(this, "EthMinuteViewModel", "queryMinute ${stockInfo.stkName}  :  ${err.errorMsg}")
            }
        )
    }

    // 获取周期分时图数据
    fun queryPeriodMinute(stockInfo: BaseStockInfo, periodType: Int) {
        // Stored before the request so the resubscription in processChartData sees it, for example
        // 1 gives 51.
        this.periodType = periodType
        unsubscribeStock()
        requestWithCallbacks(
            block = {
                JSONObject().run {
                    put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
                    put("assetId", stockInfo.assetId)
                    put("isNewVersion2", true)
                    put("periodType", periodType) // 周期分时的类型
                    EthHttpUtils.get(QuoteApi::class.java)
                        .getAppendUsTimesharing(this)
                }
            },
            onSuccess = {
                logDebug(this, "EthMinuteViewModel", "queryPeriodMinute ${stockInfo.stkName}  :  $it")
                processChartData(stockInfo, it)
            },
            onError = {}
        )
    }
}
