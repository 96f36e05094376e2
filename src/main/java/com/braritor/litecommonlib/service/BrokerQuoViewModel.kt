/*
 * Sends a market-data unsubscribe request for one asset. It builds a fastjson body from the asset
 * id, the function ids, socket-client lookups and the user session, then hands the call to
 * requestWithCallbacks with empty success and failure handlers, so the caller gets no result back.
 */
package com.braritor.litecommonlib.service

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.user.UserSession
import app.core.common.base.util.requestWithCallbacks
import app.quote.format.TradeUtils
import app.quotes.socket.QuotesSocketClient
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.valbetor.common.base.BaseApplication

class BrokerQuoViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * A null assetId is sent as "" in every field derived from it, so the asset list then holds
     * one empty string.
     */
    fun requestBrokerQuo(assetId: String? , functionIds: List<Int>) {
        // The two empty lambdas passed after this block mean the response and any error are both
        // dropped.
        requestWithCallbacks(this, {
            val assets = mutableListOf<String>()
            assets.add(assetId ?: "")
            val param = JSONObject().apply {
                put("chnId", QuotesSocketClient.getMarketName(assetId ?: ""))
                put("funIds", TradeUtils.join(functionIds))
                put("assetIds", assets)
                put("type", "P")
                put("reqNo", QuotesSocketClient.sequenceFor(assetId ?: ""))
                put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            }
            EthHttpUtils.httpService.unsubscribeMarketData(param)
        }, {}, {}
        )
    }

}
