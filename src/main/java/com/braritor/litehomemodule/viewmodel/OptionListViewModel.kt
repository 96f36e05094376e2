/*
 * Loads option lists into LiveData and sends market-data subscribe and unsubscribe requests whose
 * responses are discarded. loadGroupOptions and loadAssetList pass their requests to
 * requestBaseToLiveData, so callers observe groupOptionsResult and assetListResult.
 * fetchOptionStatus and fetchPendingOptions use requestWithCallbacks with empty success and
 * failure callbacks. Every method except loadGroupOptions returns early on an empty collection.
 * Both subscription methods take chnId and reqNo from the first asset id through
 * QuotesSocketClient.resolver.
 */
package com.braritor.litehomemodule.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pager.status.Result2
import app.quote.format.RegexUtils
import app.quotes.socket.QuotesSocketClient
import app.user.UserSession
import app.common.base.core.request.requestBaseToLiveData
import app.common.base.core.request.requestWithCallbacks
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.OptionListMainData

class OptionListViewModel : ViewModel() {
    var groupOptionsResult  = MutableLiveData<Result2<List<OptionListMainData>>>()
    var assetListResult  = MutableLiveData<Result2<List<OptionListMainData>>>()

    fun loadGroupOptions(groupId: Long) {
        requestBaseToLiveData(this,
            { EthHttpUtils.httpService.getStockList(groupId) },
            groupOptionsResult)
    }
    /**
     * 资产列表接口
     *
     * @param assetIdList ArrayList
     */
    fun loadAssetList(assetIdList: ArrayList<String>) {
        // If RegexUtils reports the list empty, no request is made and assetListResult keeps its
        // previous value.
        if (RegexUtils.isEmptyCollection(assetIdList)) return
        var paramMap = JSONObject()
        // The ids are copied into an ArrayList<Any> so JSONArray can wrap them, and they stay
        // strings; for example ["a","b"] yields the body {"assetIdList":["a","b"]}.
        val intArray = JSONArray(ArrayList<Any>(assetIdList))
        paramMap["assetIdList"] = intArray
        requestBaseToLiveData(this,
            { EthHttpUtils.httpService.getStockTimeDataList(paramMap) },
            assetListResult)
    }

    fun fetchOptionStatus(context: Context?, assetIds: List<String?>) {
        if (RegexUtils.isEmptyCollection(assetIds)) return
        requestWithCallbacks(
            this,
            {
                val param = JSONObject()
                // Only the first id chooses the channel. If resolver is null, chnId becomes null
                // here, but the !! on reqNo below then throws.
                param.put(
                    "chnId",
                    QuotesSocketClient.resolver?.getMarketName(assetIds[0]!!)
                )
                param.put("funIds", "4,10,")
                // The whole id list goes out under the channel and sequence number derived from
                // assetIds[0]. A null first element throws at the !! casts.
                param.put("assetIds", assetIds)
                param.put(
                    "reqNo",
                    QuotesSocketClient.resolver!!.sequenceFor(assetIds[0]!!)
                )
                // The session id comes from UserSession using the nullable context passed in by
                // the caller.
                param.put("sessionId", UserSession.getSessionId(context))
                EthHttpUtils.httpService.subscribeMarketData(param)
            },
            {
                // 成功响应无需处理
            },
            {
                // 失败响应无需处理
            }
        )
    }

    fun fetchPendingOptions(context: Context?, assetIds: List<String?>) {
        if (RegexUtils.isEmptyCollection(assetIds)) return
        requestWithCallbacks(
            this,
            {
                val param = JSONObject()
                param.put("chnId",
                    QuotesSocketClient.resolver?.getMarketName(assetIds[0]!!))
                param.put("funIds", "4,10,")
                param.put("assetIds", assetIds)
                // These parameters match fetchOptionStatus with an added type field, and the
                // request goes to unsubscribeMarketData instead of subscribeMarketData.
                param.put("type", "P")
                param.put("reqNo",
                    QuotesSocketClient.resolver!!.sequenceFor(assetIds[0]!!))
                param.put("sessionId", UserSession.getSessionId(context))
                EthHttpUtils.httpService.unsubscribeMarketData(param)
            },
            {
                // 成功响应无需处理
            },
            {
                // 失败响应无需处理
            }
        )
    }
}
