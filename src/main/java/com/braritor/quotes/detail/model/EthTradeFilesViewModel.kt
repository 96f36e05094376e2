/*
 * Fetches quote fields for one stock's trade levels and publishes stock updates to observers.
 * updateStock runs the base handling, then a one-off quote request, then a subscription.
 * loadTradeFiles picks a field list by stock category and sends it through TradeFilesRequest. On
 * success it hands the response to UpdateTradeFilesTask on the IO dispatcher, and errors go to
 * SessionErrorHandler. updateStockData posts each Stock to stockLiveData4.
 */
package com.braritor.quotes.detail.model

import androidx.lifecycle.MutableLiveData
import app.core.common.ext.request.requestWithCallbacks
import app.quote.detail.task.UpdateTradeFilesTask
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.quotes.common.StockCommonViewModel
import com.braritor.server.data.Stock
import com.valbetor.quolib.utils.MarketUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EthTradeFilesViewModel: StockCommonViewModel() {

    companion object {

        /**
         * Used by getTradeFields for any stock type that is neither convertible nor tradable; the
         * same array goes to both the request and the update task.
         */
        @JvmField
        val stockFields = arrayOf(
            "0", "26", "27", "28", "29", "30", "50", "51", "52", "53", "54", "31", "32", "33",
            "34", "35", "55", "56", "57", "58", "59", "73", "74", "75", "76", "77", "78", "79", "80", "81", "82", "20",
            "19", "18", "17", "16", "64", "63", "62", "61", "60", "25", "24", "23", "22", "21", "69", "68", "67", "66",
            "65", "83", "84", "85", "86", "87", "88", "89", "90", "91", "92"
        )

        /**
         * Chosen when EthMarketUtils.isTradableCategory is true and isConvertibleCategory is
         * false.
         */
        @JvmField
        val indexFields = arrayOf(
            "0", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "20", "19", "18",
            "17", "16", "25", "24", "23", "22", "21"
        )

        /**
         * Checked first in getTradeFields, so a type in both categories gets this list.
         */
        @JvmField
        val fundFields = arrayOf(
            "0", "36", "1005", "1003", "1004", "20", "25", "26", "31"
        )
    }

    /**
     * Only US assets depend on tradeMode. With the default tradeMode of 2, a US asset gets 21, an
     * HK asset gets 17 and any other suffix gets 3.
     */
    override fun getFunIds(assetId: String): Array<Any> {
        return if (MarketUtils.getSuffix(assetId) == "US"){
            when (tradeMode) {
                0 -> arrayOf(42)
                1 -> arrayOf(52)
                else -> arrayOf(21)
            }
        } else if (MarketUtils.getSuffix(assetId) == "HK"){
            arrayOf(17)
        } else {
            arrayOf(3)
        }
    }

    override fun updateStockData(stockData: Stock) {
        // postValue hands the value to the main thread, so this may be called from a background
        // coroutine; observers of getStockLiveData4 then receive it.
        stockLiveData4.postValue(stockData)
    }

    @JvmField
    val stockLiveData4: MutableLiveData<Stock> = MutableLiveData<Stock>()

    fun getStockLiveData4(): MutableLiveData<Stock> = stockLiveData4
    override fun getStockData(): Stock? = currentStock
    var currentStock: Stock? = null

    override fun updateStock(stock: BaseStockInfo) {
        super.updateStock(stock)
        loadTradeFiles(stock)
        subscribeStock()
    }

    /**
     * Categories are tested in order and the first match wins; stockFields is the fallback.
     */
    fun getTradeFields(mCurrentStock: BaseStockInfo): Array<String> {
        return when {
            EthMarketUtils.isConvertibleCategory(mCurrentStock.stkType) -> fundFields
            EthMarketUtils.isTradableCategory(mCurrentStock.stkType) -> indexFields
            else -> stockFields
        }
    }

    /**
     * What the level rows list (the adapters' display type): 1 condition orders, 0 resting orders
     * (挂单). This panel lists the resting bid/ask orders, whatever the stock type.
     */
    fun getShowType(stkType: Int): Int {
        return 0
    }

    /**
     * The fields are computed once and passed to both the request and the update task, so the
     * response is read with the same field list that was requested.
     */
    fun loadTradeFiles(reqStock: BaseStockInfo) {
        val fields = getTradeFields(reqStock)
        requestWithCallbacks(
            owner = this,
            request = { TradeFilesRequest(reqStock, fields) },
            onSuccess = {
                launch(Dispatchers.IO) {
                    // Inside launch, this is the coroutine scope and it is the request's response;
                    // the view model itself is passed explicitly.
                    UpdateTradeFilesTask(this, it, fields, this@EthTradeFilesViewModel, reqStock).update()
                }
            },
            onError =SessionErrorHandler
        )
    }



    fun classifyMarket(type: Int): Int {
        return when {
            MarketUtils.isCodeGroupF(type) -> 1
            MarketUtils.isCodeRangeG(type) || MarketUtils.isCodeRangeH(type) -> 3
            else -> 2
        }
    }

    /**
     * Read by getFunIds for US assets only: 0 gives 42, 1 gives 52, and any other value gives 21.
     */
    @JvmField
    var tradeMode: Int = 2

    fun getTradeMode(): Int = tradeMode
}
