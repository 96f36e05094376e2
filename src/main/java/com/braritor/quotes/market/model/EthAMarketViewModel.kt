/*
 * Handles the HSG market (EMarketType.HSG), subscribing to three index asset ids and four push
 * protocol codes. Each quote event's protocol code becomes an Int and goes with the body to
 * dispatchMessage. That method parses the JSON body with Gson into a list of string lists and
 * feeds it into the base class's parsers and LiveData. The refresh callback is returned from the
 * refreshCallback field.
 */
package com.braritor.quotes.market.model

import app.ui.GsonHolder
import app.ui.LogUtil
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.quotes.market.bean.IndustryInfo
import com.braritor.quotes.market.bean.IndustryInfos
import com.braritor.quotes.market.bean.Stk
import com.google.gson.reflect.TypeToken
import com.valbetor.common.utils.EMarketType

class EthAMarketViewModel : BaseMarketViewModel(EMarketType.HSG.toString()) {

    private var refreshCallback: (() -> Unit)? = null

    /**
     * These three index ids are what the topic subscription asks pushes for.
     */
    override fun getAssetIds(): MutableList<String> = mutableListOf(
        "000001.IDX.SH",
        "399001.IDX.SZ",
        "399006.IDX.SZ"
    )

    /**
     * These codes should match the branches handled in dispatchMessage; a subscribed code without
     * a branch would be silently ignored.
     */
    override fun getFunIds(): Array<out Any> = notifyCodes

    override fun handleQuoteEvent(quotesMessageEvent: QuotesMessageEvent) {
        // An event with a null protocol code is dropped.
        quotesMessageEvent.protocolCode?.toInt()?.let {
            dispatchMessage(
                it,
                quotesMessageEvent.body
            )
        }
    }

    override fun getRefreshCallback(): (() -> Unit)? {
        return refreshCallback
    }

    /**
     * Any code other than 14, 22, 23 or 12 falls through and does nothing.
     */
    fun dispatchMessage(code: Int, data: String?) {
        when (code) {
            // 指数
            14 -> {
                LogUtil.printLongAtLevel2("Quill", "A股指数推送=" + data)
                // The index rows are mapped column by column onto Stock fields through
                // updateStocks.
                val list: List<List<String>> =
                    GsonHolder.gson.fromJson(data, object : TypeToken<List<List<String>>>() {}.type)
                updateStocks(list)
            }

            // 领涨股
            22 -> {
                // This is typed nullable because Gson returns null for a null body;
                // parseMarketStocks then yields null, which is posted to observers.
                val upList: List<List<String>>? =
                    GsonHolder.gson.fromJson(data, object : TypeToken<List<List<String>>>() {}.type)
                LogUtil.printLongAtLevel2("A股指数", "A股指数 FUNCTION_UP_A 推送=" + data)
                upStocksLive.postValue(parseMarketStocks(upList))
            }

            // 领跌股
            23 -> {
                val downList: List<List<String>>? =
                    GsonHolder.gson.fromJson(data, object : TypeToken<List<List<String>>>() {}.type)
                downStocksLive.postValue(parseMarketStocks(downList))
                LogUtil.printLongAtLevel2("A股指数", "A股指数 FUNCTION_DOWN_A 推送=" + data)
            }

            // 领涨行业
            12 -> {
                LogUtil.printLongAtLevel2("Quill", "A股领涨行业数据的推送=" + data)
                val leads: List<List<String>> =
                    GsonHolder.gson.fromJson(data, object : TypeToken<List<List<String>>>() {}.type)
                // Each industry row needs at least eight columns. Columns 4, 3, 7, 6 and 5 build
                // the Stk, with column 7 falling back to 0 when it is not an integer, and columns
                // 2, 0 and 1 fill the IndustryInfo.
                val dataInfoList: MutableList<IndustryInfo> = ArrayList(leads.size)
                for (strings in leads) {
                    val stk = Stk(
                        strings[4],
                        strings[3],
                        strings[7].toIntOrNull() ?: 0,
                        strings[6],
                        strings[5]
                    )
                    dataInfoList.add(IndustryInfo(strings[2], strings[0], strings[1], stk))
                }
                industryLive.postValue(IndustryInfos(dataInfoList))
            }
        }
    }

    companion object {

        /**
         * 订阅的推送协议号
         */
        val notifyCodes = arrayOf(
            22,
            23,
            14,
            12
        )
    }
}
