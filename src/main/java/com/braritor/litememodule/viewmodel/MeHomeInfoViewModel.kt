package com.braritor.litememodule.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.quote.support.UrlBuilder
import app.data.JsonRequestUtil
import app.pager.status.Result2
import app.user.UserSession
import app.util.requestToLiveData
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.CombinationResult
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.http.HttpServer
import com.valbetor.common.vo.EthAdTradeTabVo
import com.valbetor.http.callback.HttpResponseListener
import com.valbetor.http.exception.ApiException

/**
 * The lite 'me' page's own data: the portfolio count (loadHomeData), the trade-service ads
 * (position 1018, the trade tab's slot) and the bank type that decides where the deposit entry
 * leads. The user's MeHome data itself comes from the activity-wide ShareUserInfoViewModel.
 */
class MeHomeInfoViewModel : EthBaseViewModel() {

    private val combinations = MutableLiveData<Result2<CombinationResult>>()
    private val adTradeTabs = MutableLiveData<Result2<EthAdTradeTabVo>>()

    /** Null until loadBankType has an answer; a failed request also posts null. */
    private val bankType = MutableLiveData<Int?>()

    @Suppress("UNCHECKED_CAST")
    fun getCombinations(): LiveData<Result2<CombinationResult?>> =
        combinations as LiveData<Result2<CombinationResult?>>

    @Suppress("UNCHECKED_CAST")
    fun getAdTradeTabs(): LiveData<Result2<EthAdTradeTabVo?>> =
        adTradeTabs as LiveData<Result2<EthAdTradeTabVo?>>

    fun getBankType(): MutableLiveData<Int?> = bankType

    fun loadHomeData() {
        requestToLiveData({
            EthHttpUtils.getHttpService().getCombinationCount()
        }, combinations)
    }

    fun loadAdTradeTabs() {
        requestToLiveData({
            JSONObject().apply {
                put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
                put("posCodes", JSONArray().apply {
                    add(POS_TRADE_TAB_AD)
                })
            }.run {
                EthHttpUtils.getHttpService().findAdLink(this)
            }
        }, adTradeTabs)
    }

    /**
     * Asks the open-account service which bank area the user belongs to. The answer is the
     * result's bankType; an error or an unreadable answer posts null.
     */
    fun loadBankType() {
        val params = org.json.JSONObject()
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
        val json = JsonRequestUtil.wrapParams(params)
        JsonRequestUtil.putString(json, "requestSrc", "Android")
        HttpServer.getInstance().postJson(
            UrlBuilder.buildPort9003Url("/open_api/get_open_bank_type"), json,
            object : HttpResponseListener<String>() {
                override fun onSuccess(response: String?) {
                    val result = try {
                        org.json.JSONObject(response ?: "").optJSONObject("result")
                    } catch (e: Exception) {
                        null
                    }
                    bankType.postValue(if (result != null && result.has("bankType")) result.optInt("bankType") else null)
                }

                override fun onErrorCode(e: ApiException?) {
                    bankType.postValue(null)
                }
            })
    }

    companion object {
        /** The ad position of the trade tab's service ads. */
        const val POS_TRADE_TAB_AD = 1018
    }
}
