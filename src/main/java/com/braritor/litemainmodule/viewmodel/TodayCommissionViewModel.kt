/*
 * Fetches a list of entrusts into commissionResult and submits cancel requests for single rows. A
 * cancel reports success through entrustNo and failure as a toast. Each request body is a fastjson
 * JSONObject built inside the request block, so device id, session id and fund account are read
 * from DeviceFiles and UserSession when the request runs. getStatusText turns a numeric status
 * into a display label.
 */
package com.braritor.litemainmodule.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.TodayCommissionBean
import com.braritor.litecommonlib.http.databean.TodayCommissionData
import com.braritor.litemainmodule.R
import com.valbetor.common.base.BaseApplication
import app.pager.status.Result2
import app.quote.format.OrderViewHelper
import app.ui.DeviceFiles
import app.ui.LanguageHelper
import app.ui.ToastHelper
import app.user.UserSession
import app.util.UiUtils
import app.util.requestToLiveData
import app.util.requestWithCallbacks
import app.util.toJsonBody

class TodayCommissionViewModel : EthBaseViewModel() {

    /**
     * requestToLiveData writes the outcome of loadCommissions here.
     */
    var commissionResult = MutableLiveData<Result2<TodayCommissionBean>>()

    /**
     * Set only after a cancel succeeds, to that row's entrustNo; failures leave it unchanged.
     */
    var entrustNo = MutableLiveData<String?>()

    fun loadCommissions(assetId: String) {
        requestToLiveData<TodayCommissionBean>({
            val jsonObject = JSONObject()
            jsonObject.put("opStation", DeviceFiles.getDeviceUuid(BaseApplication.getInstance()))
            jsonObject.put("functionId", "EF01110112")
            jsonObject.put("fundAccount", UserSession.getUserInfo(BaseApplication.getInstance()).fundAccount)
            jsonObject.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            jsonObject.put("exchangeType", "")
            EthHttpUtils.getHttpService().queryTodayCommission(jsonObject)
        }, commissionResult)
    }

    fun cancelEntrust(mContext: Context, bean: TodayCommissionData) {
        requestWithCallbacks<String>({
            // showLoading runs inside the request block, and both callbacks below call
            // dismissLoading, so the indicator closes whether the submit succeeds or fails.
            showLoading()
            val jsonObject = JSONObject()

            jsonObject.put("lang", LanguageHelper.getInstance(BaseApplication.getInstance()).getLanguageTag())
            jsonObject.put("functionId", "EF01100304")
            jsonObject.put("opStation", DeviceFiles.getDeviceUuid(BaseApplication.getInstance()))
            jsonObject.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            jsonObject.put("sid", "YOUR_SERVICE_SID")

            jsonObject.put("fundAccount", UserSession.getUserInfo(BaseApplication.getInstance()).fundAccount)
            jsonObject.put("clientId", UserSession.getUserInfo(BaseApplication.getInstance()).trdAccount)

            // Only the order's identity, price, code, market and amount come from bean;
            // entrustType "2" and entrustWay "7" are fixed for every cancel.
            jsonObject.put("entrustNoFirst", bean.entrustNo)
            jsonObject.put("entrustType", "2")
            jsonObject.put("entrustWay", "7")
            jsonObject.put("entrustPrice", bean.entrustPrice)
            jsonObject.put("stockCode", bean.stockCode)
            jsonObject.put("exchangeType", bean.exchangeType)
            jsonObject.put("entrustAmount", bean.entrustAmount)

            // put replaces the existing key, so this overrides the entrustWay "7" set above; it
            // must stay after that line or the fixed value would be sent.
            if (bean.exchangeType == "v" || bean.exchangeType == "t") {//v,t 市场的 entrustWay 填写 bcan
                jsonObject.put("entrustWay", UserSession.getBcan())
            }
            // putEncryptedPassword receives the fully built object, and its result is serialized
            // into the JSON body for submitTradeRequest.
            val json = OrderViewHelper.putEncryptedPassword(jsonObject, BaseApplication.getInstance())
            EthHttpUtils.getHttpService().submitTradeRequest(json.toString().toJsonBody())
        }, {
            dismissLoading()
            // postValue may be called from any thread.
            entrustNo.postValue(bean?.entrustNo!!)

        }, {
            dismissLoading()
            // mContext is used only here, to show the server's errorMsg.
            ToastHelper.showToastText(mContext, it.errorMsg)
        })
    }

    /**
     * Codes 0 to 3 map to string resources; any other code, negatives included, yields an empty
     * string.
     */
    fun getStatusText(type: Int): String {
        return when (type) {
            0 -> {
                UiUtils.getStringRes(R.string.all_commit)
            }
            1 -> {
                UiUtils.getStringRes(R.string.tra_deal_done)
            }
            2 -> {
                UiUtils.getStringRes(R.string.tra_unsold)
            }
            3 -> {
                UiUtils.getStringRes(R.string.tra_cancelled)
            }
            else -> {
                return ""
            }
        }
    }
}
