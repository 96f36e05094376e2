/*
 * Queries stock positions for the session's fund account and exposes the result as LiveData.
 * getPositionData sends the device id, fund account, session id and an exchange code derived from
 * assetId. requestToLiveData writes the outcome into positionData, and observers reach it through
 * getPositionLiveData.
 */
package com.braritor.litemainmodule.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.StockPositionBean
import com.valbetor.common.base.BaseApplication

import app.core.lib.common.status.ResultState
import app.ui.AppUtils
import app.ui.DeviceFiles
import app.user.UserSession
import app.core.lib.common.util.requestToLiveData

class PositionViewModel :EthBaseViewModel() {

    private val positionData = MutableLiveData<ResultState<StockPositionBean>>()

    fun getPositionData(assetId:String){
        requestToLiveData(
            work = {
                val market = if (assetId.isNullOrEmpty()) {
                    ""
                } else {
                    // The exchange code follows AppUtils.getMarket: "HK" sends "K", "US" sends "P"
                    // and any other market sends "tv". An empty assetId skips the lookup and sends
                    // an empty string.
                    when (AppUtils.getMarket(assetId)) {
                        "HK" -> "K"
                        "US" -> "P"
                        else -> "tv"
                    }
                }

                val obj = JSONObject()
                obj["opStation"] = DeviceFiles.getDeviceUuid(BaseApplication.getInstance())
                obj["functionId"] = "EF01110005"
                obj["fundAccount"] = UserSession.getUserInfo(BaseApplication.getInstance()).fundAccount
                obj["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
                obj["exchangeType"] = market
                EthHttpUtils.httpService.queryStockPosition(obj)
            },
            onSuccess = positionData
        )
    }

    fun getPositionLiveData() = positionData
}
