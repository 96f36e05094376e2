/*
 * Builds the market-data requests for one asset and exposes the quote snapshot as LiveData.
 * toMarketCode maps an instrument type to market 1, 2 or 3, toFunId turns that into a function id,
 * and collectFunIds adds extra ids for money-market types. The subscribe and unsubscribe methods
 * then put 2 and the convertible ids in front and send the comma-joined list with the channel id,
 * a request number and the session id. loadQuoteDetails instead asks for the field codes built
 * from the market code and period, and posts the decoded result to handicapDataList. Only
 * loadQuoteDetails acts on its response.
 */
package com.braritor.litemainmodule.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.quote.format.HandicapLevelBuilder
import app.quotes.socket.QuotesSocketClient
import app.ui.GsonHolder
import app.user.UserSession
import app.core.lib.common.util.requestWithCallbacks
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.data.EthStockTradeVo
import com.braritor.litecommonlib.data.HandicapDataBean
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.util.EthMarketUtils

class HandicapViewModel : EthBaseViewModel() {

    /**
     * Holds the HandicapDataBean decoded in loadQuoteDetails; it is set with postValue, so if
     * several posts land before dispatch, observers see only the latest.
     */
    val handicapDataList = MutableLiveData<HandicapDataBean>()

    fun requestHandicapData(context: Context?, assetId: String, ethStockTradeVo: EthStockTradeVo, client: QuotesSocketClient?) {
        // Subscribes assetId to the function ids from collectFunIds; the response and any
        // AppException go to no-op consumers, so neither outcome is stored or reported.
        requestWithCallbacks(
            work = {
                val funIds = collectFunIds(ethStockTradeVo)
                val assetIds = arrayListOf<String>()
                assetIds.add(assetId)
                val actionFunIds = ArrayList<Int>()
                if (funIds != null) {
                    // The ids go out in this order: 2, then 40 and 50 for convertible types, then
                    // the market id and any money-market ids. For example, a convertible type in
                    // market 2 that is not money-market gives "2,40,50,21".
                    actionFunIds.add(2)
                    if (EthMarketUtils.isConvertibleCategory(ethStockTradeVo.type)) {// 是否为可转债行情
                        actionFunIds.add(40)
                        actionFunIds.add(50)
                    }
                    actionFunIds.addAll(funIds)
                }
                val obj = JSONObject()
                obj.put("chnId", client?.getChannelId())
                obj.put("funIds", joinIds(actionFunIds))
                obj.put("assetIds", assetIds)
                obj.put("reqNo", client?.nextSequence())
                obj.put("sessionId", UserSession.getSessionId(context))
                EthHttpUtils.httpService.subscribeMarketData(obj)
            },
            onSuccess = NoOpAssetStringConsumer.instance,
            onFailure = NoOpTradeErrorConsumer.instance
        )
    }

    /**
     * 将 funIds 按逗号拼接成字符串
     */
    fun joinIds(funIds: List<*>): String? {
        val buffer = StringBuffer()
        // Commas go only between items: [2, 21] gives "2,21". An empty list makes 0..-1 an empty
        // range, so the result is an empty string, never null.
        for (index in 0..funIds.size - 1) {
            buffer.append(funIds[index])
            if (index != funIds.size - 1) {
                buffer.append(",")
            }
        }
        return buffer.toString()
    }

    /**
     * Returns the same ordered id list that the two request methods build inline, without sending
     * anything; any change to the ids or their order has to be made in all three places for them
     * to match.
     */
    fun collectAllFunIds(ethStockTradeVo: EthStockTradeVo): MutableList<Int> {
        val funIds = collectFunIds(ethStockTradeVo)
        val assetIds = arrayListOf<String>()
        assetIds.add(ethStockTradeVo.assetId)
        val actionFunIds = ArrayList<Int>()
        if (funIds != null) {
            actionFunIds.add(2)
            if (EthMarketUtils.isConvertibleCategory(ethStockTradeVo.type)) {// 是否为可转债行情
                actionFunIds.add(40)
                actionFunIds.add(50)
            }
            actionFunIds.addAll(funIds)
        }
        return actionFunIds
    }

    /**
     * 按行情类型归为市场编号（1、2、3），用于取功能号与字段
     */
    fun toMarketCode(type: Int):Int{
        // Market 2 is the default. The option check runs first, so a type that matches both the
        // option and stock checks still maps to 1; futures-option and stock types map to 3.
        var marketCode = 2
        if (EthMarketUtils.isOptionCategory(type)) {
            marketCode = 1 //期权
        }else if (EthMarketUtils.isFuturesOptionCategory(type) || EthMarketUtils.isStockCategory(type)) {
            marketCode = 3
        }
        return marketCode
    }


    /**
     * Requests a snapshot for assetId with the field codes HandicapLevelBuilder gives for the
     * type's market code and periodType. The response data is serialized with Gson and parsed back
     * as HandicapDataBean; null data becomes "null" and posts null. Failures are dropped.
     */
    fun loadQuoteDetails(
        context: Context?,
        assetId: String,
        type:Int,
        periodType: Int
    ) {
        requestWithCallbacks(
            work = {
                val assetIds = JSONArray()
                assetIds.add(assetId)

                val obj = JSONObject()
                obj.put("assetIds", assetIds)
                obj.put("fields", HandicapLevelBuilder.buildFieldCodes(toMarketCode(type), periodType))
                obj.put("sessionId", UserSession.getSessionId(context))
                EthHttpUtils.httpService.getQuote(obj)
            },
            onSuccess = {
                val s = GsonHolder.gson.toJson(it?.data)
                val handicapDataBean = GsonHolder.gson.fromJson<HandicapDataBean>(
                    s,
                    HandicapDataBean::class.java
                )
                handicapDataList.postValue(handicapDataBean)
            },
            onFailure = NoOpQuoteErrorConsumer.instance
        )
    }

    /**
     * Starts with the single function id for the type's market code, for example 17 for market 1,
     * and appends 42 and 52 for money-market types, so the list is never empty.
     */
    private fun collectFunIds(ethStockTradeVo: EthStockTradeVo): MutableList<Int> {
        val ids = ArrayList<Int>()
        val marketCode = toMarketCode(ethStockTradeVo.type)
        ids.add(toFunId(marketCode))
        if (EthMarketUtils.isMoneyMarketCategory(ethStockTradeVo.type)) {// 是否为货币基金行情
            ids.add(42)
            ids.add(52)
        }
        return ids
    }

    /**
     * Sends the same comma-joined id list as requestHandicapData, plus type "P", to
     * unsubscribeMarketData; no-op consumers ignore both success and failure.
     */
    fun requestHandicapP(context: Context?, assetId: String, ethStockTradeVo: EthStockTradeVo, client: QuotesSocketClient?) {
        requestWithCallbacks(
            work = {
                val funIds = collectFunIds(ethStockTradeVo)
                val assetIds = arrayListOf<String>()
                assetIds.add(assetId)
                val actionFunIds = ArrayList<Int>()
                if (funIds != null) {
                    actionFunIds.add(2)
                    if (EthMarketUtils.isConvertibleCategory(ethStockTradeVo.type)) {// 是否为可转债行情
                        actionFunIds.add(40)
                        actionFunIds.add(50)
                    }
                    actionFunIds.addAll(funIds)
                }

                val obj = JSONObject()
                obj.put("chnId", client?.getChannelId())
                obj.put("funIds", joinIds(actionFunIds))
                obj.put("assetIds", assetIds)
                obj.put("type", "P")
                obj.put("reqNo", client?.nextSequence())
                obj.put("sessionId", UserSession.getSessionId(context))
                EthHttpUtils.httpService.unsubscribeMarketData(obj)
            },
            onSuccess = NoOpTradeStringConsumer.instance,
            onFailure = NoOpPendingErrorConsumer.instance
        )
    }

    /**
     * 根据市场编号获取功能号
     */
    fun toFunId(market:Int):Int {
        // Maps market 1, 2 and 3 to 17, 21 and 3. Any other value gives -1, which none of
        // toMarketCode's results reach.
        return when(market){
            1 -> 17
            2 -> 21
            3 -> 3
            else -> -1
        }
    }
}
