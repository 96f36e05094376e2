/*
 * Loads the user's margin package and changes the financing rate for an asset through the HTTP
 * service, and keeps the latest package and its rate on the view model. fetchSetmeal stores the
 * response in marginSemeal and setmealRate, then posts it to resultLiveData with code "000000". On
 * error it posts code "200" with no data. updateFinancingRate sends the new rate and reports the
 * outcome through its callback. On success it copies the rate into setmealRate and calls
 * fetchSetmeal, so observers then receive the refreshed package.
 */
package com.valbetor.trade.model

import androidx.lifecycle.MutableLiveData
import app.pager.status.Result2
import app.user.UserSession
import app.common.lib.core.util.postBaseResult
import app.common.lib.core.util.requestWithCallbacks
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.data.MarginSemeal
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.BaseResult
import com.valbetor.common.base.BaseApplication

open class EthFinancingRateViewModel : EthBaseViewModel(){
    var marginSemeal: MarginSemeal? =null
    /**
     * Stays empty until a fetch succeeds, and falls back to empty when the response or its rate is
     * null.
     */
    var setmealRate:String=""
    val resultLiveData = MutableLiveData<Result2<MarginSemeal>>()
    fun fetchSetmeal(){
        requestWithCallbacks(
            this,
            block = {
                val params = JSONObject()
                params["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
                EthHttpUtils.getHttpService().getMarginSetmeal(params)
            },
            success = {
                marginSemeal =it
                setmealRate=it?.setmealRate?:""
                resultLiveData.postBaseResult(BaseResult("000000","",it))
            },
            err = {  resultLiveData.postBaseResult(BaseResult("200","",null))},
        )
    }


    /**
     * The callback runs before setmealRate changes and before the refetch starts, so at that point
     * it cannot read the refreshed package.
     */
    fun updateFinancingRate(assetId:String,financingRate:String,result: (Boolean) -> Unit){
        requestWithCallbacks(
            this,
            block = {
                val params = JSONObject()
                params["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
                params["financingRate"] = financingRate
                params["userId"] =UserSession.getUserInfo(BaseApplication.getInstance()).userCode
                params["assetId"] =assetId
                EthHttpUtils.getHttpService().updateUserRate(params)
            },
            success = {
                result(true)
                setmealRate=financingRate
                fetchSetmeal()
            },
            err = { result(false)},
        )

    }
}
