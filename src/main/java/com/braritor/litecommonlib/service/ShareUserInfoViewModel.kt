/*
 * Loads the signed-in user's home data and then the details of that user's customer manager, each
 * into its own LiveData. fetchMeHome fills meHomeLiveData, and the observer set up in init reacts
 * to a success by calling fetchAccountManagers with the manager id from that data. That call fills
 * accountManagerLiveData. Both requests take the session id from HttpHeaderUtil.
 */
package com.braritor.litecommonlib.service

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.core.common.base.util.requestToLiveData
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.HttpHeaderUtil
import com.braritor.litecommonlib.http.databean.AccountManagerData
import com.braritor.litecommonlib.http.databean.MeHomeData
import com.valbetor.common.base.BaseApplication

class ShareUserInfoViewModel : ViewModel() {

    @JvmField
    val meHomeLiveData = MutableLiveData<Result2<MeHomeData>>()

    @JvmField
    val accountManagerLiveData = MutableLiveData<Result2<AccountManagerData>>()

    @JvmField
    val countLiveData = MutableLiveData<Int>()

    fun getMeHomeLiveData(): MutableLiveData<Result2<MeHomeData>> = meHomeLiveData

    fun getAccountManagerLiveData(): MutableLiveData<Result2<AccountManagerData>> = accountManagerLiveData

    fun getCountLiveData(): MutableLiveData<Int> = countLiveData

    init {
        // Once the user info arrives, load the details of the assigned customer manager
        meHomeLiveData.observeForever {
            when(it) {
                is EmptyState -> {

                }
                is SuccessResult -> {
                    val data = it.data as MeHomeData
                    val managerId = data.liteBaseUserInfoVO?.customerManagerId
                    // When liteBaseUserInfoVO or its customerManagerId is null, no manager request
                    // is made and accountManagerLiveData keeps its old value.
                    managerId?.let {
                        fetchAccountManagers(it)
                    }
                }
                is ErrorResult -> {

                }
            }
        }
    }

    /**
     * Wraps the single id in a list, so a null id is sent as a one-element array holding null. The
     * result or error is posted into accountManagerLiveData by requestToLiveData.
     */
    fun fetchAccountManagers(customerManagerId: String?) {
        val customerManagerList = listOf(customerManagerId)
        val param = JSONObject().apply {
            put("sessionId", HttpHeaderUtil.getSessionId(BaseApplication.getInstance()))

            put("customerManagerList", JSONArray(customerManagerList))
        }
        requestToLiveData(
            this,
            { EthHttpUtils.httpService.getCustomerManagerInfo(param) },
            accountManagerLiveData
        )
    }

    /**
     * The session id sits inside a nested "params" object here, unlike the flat body in
     * fetchAccountManagers. A success also triggers the manager lookup through the init observer.
     */
    fun fetchMeHome() {
        val param = JSONObject().apply {
            put("requestSrc", "android")
            val params = JSONObject().apply {
                put(
                    "sessionId",
                    HttpHeaderUtil.getSessionId(BaseApplication.getInstance())
                )
            }
            put("params", params)
        }
        requestToLiveData(
            this,
            { EthHttpUtils.httpService.getUserInfoLite(param) },
            meHomeLiveData
        )
    }
}
