/*
 * Serves as the base view model for one market's overview screen, keeping LiveData for index
 * quotes, leading risers and fallers, industries and surplus funds. On resume it requests a market
 * snapshot over HTTP and starts a ticker that calls the subclass's refresh callback; on pause it
 * cancels that ticker. Pushed or fetched rows arrive as lists of string lists, and updateStocks,
 * parseMarketStocks and parseSurplus turn them into typed objects by fixed column position.
 * Subclasses supply the market code and the refresh callback.
 */
package com.braritor.quotes.market.model

import androidx.lifecycle.MutableLiveData
import app.ui.AppUtils
import app.user.UserSession
import app.quote.format.HandicapLevelBuilder
import app.eth.base.util.request.requestWithCallbacks
import app.network.quote.QuoteApi
import quotes.market.refresh.BaseMarketRefresh
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.quotes.common.BaseTopicViewModel
import com.braritor.quotes.market.bean.IndustryInfos
import com.braritor.quotes.market.bean.MarketInfos
import com.braritor.quotes.market.bean.MarketStock
import com.braritor.quotes.market.bean.MarketStockList
import com.braritor.server.data.Stock
import com.braritor.server.data.StockProxy
import com.valbetor.common.base.BaseApplication
import com.valbetor.android.valbetor.main.market.root.model.HKSHSZVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

abstract class BaseMarketViewModel(val market: String) : BaseTopicViewModel() {

    private val stockProxy = StockProxy()

    protected var industryLiveData = MutableLiveData<IndustryInfos>()

    /**
     * 行业
     */
    val industryLive: MutableLiveData<IndustryInfos>
        get() = industryLiveData

    /**
     * 领涨股
     */
    var upStocksLive = MutableLiveData<MarketStockList>()

    /**
     * 领跌股
     */
    var downStocksLive = MutableLiveData<MarketStockList>()

    /**
     * 指数
     */
    var indexInfosLive = MutableLiveData<MarketInfos>()

    /**
     * 多只股票变化通知
     */
    var stockListLive = MutableLiveData<List<Stock>>()

    /**
     * 盈余资金
     */
    var surplusLive = MutableLiveData<List<HKSHSZVo>>()

    /**
     * Replaced on each startTicker call and cancelled in onPause; cancelling it ends the consuming
     * loop in the launched coroutine.
     */
    var tickerChannel: ReceiveChannel<Unit>? = null

    fun startTicker() {
        // An allowed market refreshes every minute; any other market runs the callback once. If
        // the market is allowed but no callback exists, nothing runs at all.
        if (HandicapLevelBuilder.isMarketAllowed(market)) {
            if (getRefreshCallback() != null) {
                // Cancels the previous ticker first, so repeated onResume calls do not leave two
                // loops refreshing in parallel.
                tickerChannel?.cancel()
                // With zero initial delay the first tick fires at once, then every 60,000 ms.
                val channel = ticker(delayMillis = 60 * 1000, initialDelayMillis = 0)
                tickerChannel = channel
                launch(Dispatchers.IO) {
                    for (unit in channel) {
                        // The callback is read again on every tick, so a callback that has become
                        // null is skipped without ending the loop.
                        getRefreshCallback()?.invoke()
                    }
                }
            }
        } else {
            getRefreshCallback()?.invoke()
        }
    }

    /**
     * 刷新回调
     */
    abstract fun getRefreshCallback(): (() -> Unit)?

    open fun loadMarketInfos() {
        requestTopicData()
        // On failure all four quote LiveData get null, so observers can clear stale data.
        requestWithCallbacks(viewModel = this,
            call = {
                val params = JSONObject().apply {
                    put("market", market)
                    put("isCollapsing", true)
                    put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
                }
                EthHttpUtils.get(QuoteApi::class.java).fetchMarketIndex(params)
            }, success = {
                launch(Dispatchers.IO) {
                    // The successful response goes to BaseMarketRefresh on the IO dispatcher, off
                    // the main thread.
                    BaseMarketRefresh(this@BaseMarketViewModel, it).invokeSuspend()
                }
            }, error = {
                stockListLive.postValue(null)
                indexInfosLive.postValue(null)
                upStocksLive.postValue(null)
                downStocksLive.postValue(null)
            }
        )
    }

    fun updateStocks(idxs: List<List<String>>) {
        val stocks: ArrayList<Stock> = ArrayList(idxs.size)
        idxs.forEach {
            val stock = stockProxy.newInstance()
            // Column j is paired with fieldCodes[j], so only the first six columns are used; for
            // example, a four-column row injects codes "0", "1", "2" and "9". An empty row still
            // adds a Stock with nothing injected.
            val estMax = Math.min(it.size, fieldCodes.size)
            if (estMax > 0) {
                var j = 0
                do {
                    stockProxy.inject(stock, fieldCodes[j], it[j])
                } while (++j < estMax)
            }
            stocks.add(stock)
        }
        // postValue is used because pushes may arrive off the main thread.
        stockListLive.postValue(stocks)
    }

    /**
     * Each row needs at least six columns and is read in the order 0, 2, 3, 1, 5; column 3 falls
     * back to 0.0 if it is not numeric. Null or empty input gives null, not an empty list.
     */
    fun parseMarketStocks(data: List<List<String>>?): MarketStockList? {
        val list = ArrayList<MarketStock>()
        if (data.isNullOrEmpty()) {
            return null
        }
        var j = 0
        val estMax = data.size
        if (estMax > 0) {
            do {
                val item = MarketStock(
                    data[j][0],
                    data[j][2],
                    data[j][3].toDoubleOrNull() ?: 0.0,
                    data[j][1],
                    AppUtils.parseValue(data[j][5]).toInt()
                )
                list.add(item)
            } while (++j < estMax)
        }
        return MarketStockList(list)
    }

    /**
     * Unlike parseMarketStocks, null or empty input gives an empty list; each row needs at least
     * eight columns, copied in order to the eight setters.
     */
    fun parseSurplus(surplus: List<List<String>>?): List<HKSHSZVo> {
        val surpluses = ArrayList<HKSHSZVo>()
        if (surplus.isNullOrEmpty()) {
            return surpluses
        }
        surplus.forEach {
            val item = HKSHSZVo()
            item.setSurplusAsset(it[0])
            item.setSurplusPct(it[1])
            item.setMarketTye(it[2])
            item.setUpdateTime(it[3])
            item.setTotalAsset(it[4])
            item.setUpStockTotal(it[5])
            item.setOtherStockTotal(it[6])
            item.setDownStockTotal(it[7])
            surpluses.add(item)
        }
        return surpluses
    }

    override fun onResume() {
        super.onResume()
        // 获取行情概览数据
        loadMarketInfos()
        // The snapshot load is started before the ticker, whose first tick also fires immediately.
        startTicker()
    }

    override fun onPause() {
        super.onPause()
        tickerChannel?.cancel()
    }

    companion object {

        /**
         * The order matters: the position of each code matches the column index used in
         * updateStocks.
         */
        protected val fieldCodes = arrayOf<String>("0", "1", "2", "9", "10", "36")
    }
}
