/*
 * Fetches money-flow data for one asset and publishes it through cashInOutLiveData. loadCashInOut
 * builds the body from the current session id and the asset id, and requestToLiveData runs the
 * QuoteApi call and delivers the result wrapped in Result2.
 */
package com.braritor.quotes.detail.model

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.server.data.StockAssetVO
import com.valbetor.common.base.BaseApplication
import lib.app.common.base.request.requestToLiveData
import app.pager.status.Result2
import app.network.quote.QuoteApi
import app.user.UserSession

class EthStockCashInOutViewModel :EthBaseViewModel(){

    val cashInOutLiveData = MutableLiveData<Result2<StockAssetVO>>()

    fun loadCashInOut(assetId: String?) {
        // assetId goes into the body without a null check.
        requestToLiveData(this,request = {
            val params = JSONObject()
            params["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
            params["assetId"] = assetId
            val api = EthHttpUtils.get(QuoteApi::class.java)
            api.fetchStkMoneyFlow(params)
        },cashInOutLiveData)
    }
}
