/*
 * Fetches the money-flow trend of one asset and posts it, wrapped in Result2, to
 * cashTrendLiveData. The body holds the session id and the asset id, and requestToLiveData runs
 * the QuoteApi call and fills the live data passed by name.
 */
package com.braritor.quotes.detail.model

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.quotes.detail.bean.CapitalTrend
import com.valbetor.common.base.BaseApplication
import lib.app.common.base.request.requestToLiveData
import app.pager.status.Result2
import app.network.quote.QuoteApi
import app.user.UserSession

class EthStockCashTrendViewModel :EthBaseViewModel(){

    val cashTrendLiveData = MutableLiveData<Result2<CapitalTrend>>()

    fun loadCashTrend(assetId: String?) {
        // Same body as the money-flow request; only the QuoteApi method differs.
        requestToLiveData(this,request = {
            val params = JSONObject()
            params["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
            params["assetId"] = assetId
            val api = EthHttpUtils.get(QuoteApi::class.java)
            api.fetchStkMoneyFlowTrend(params)
        },liveData = cashTrendLiveData)
    }
}
