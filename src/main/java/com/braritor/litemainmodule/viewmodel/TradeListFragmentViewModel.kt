/*
 * Loads order lists and cancels single orders, building each request body as a fastjson JSONObject
 * from UserSession and DeviceFiles values read when the request runs. loadOrderList and
 * loadOrderHistory both deliver into orderListResult, so an observer gets either result with no
 * marker of which call produced it. cancelOrder submits the request with the encrypted password
 * and routes its outcome through requestToLiveData into cancelResult.
 */
package com.braritor.litemainmodule.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.data.OrderListBean
import com.braritor.litecommonlib.data.OrderListOuterBean
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.util.EthMarketUtils
import com.valbetor.common.base.BaseApplication
import app.pager.status.Result2
import app.quote.format.OrderViewHelper
import app.ui.DeviceFiles
import app.ui.LanguageHelper
import app.user.UserSession
import app.util.requestToLiveData
import app.util.toJsonBody

class TradeListFragmentViewModel : EthBaseViewModel() {

    /**
     * No loading indicator or toast is driven for cancels here, so the observer must handle both
     * success and failure.
     */
    var cancelResult = MutableLiveData<Result2<String>>()

    var orderListResult = MutableLiveData<Result2<OrderListOuterBean>>()

    fun loadOrderList() {
        requestToLiveData<OrderListOuterBean>({
            val jsonObject = JSONObject()
            jsonObject.put("opStation", DeviceFiles.getDeviceUuid(BaseApplication.getInstance()))
            jsonObject.put("functionId", "EF01110112")
            jsonObject.put("fundAccount", UserSession.getUserInfo(BaseApplication.getInstance()).fundAccount)
            jsonObject.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            // This object is passed as-is, while loadOrderHistory and cancelOrder convert theirs
            // with toJsonBody.
            EthHttpUtils.getHttpService().queryOrderListWithSid(jsonObject)
        }, orderListResult)
    }

    fun cancelOrder(bean: OrderListBean) {
        requestToLiveData<String>({

            val jsonObject = JSONObject()

            jsonObject.put("lang", LanguageHelper.getInstance(BaseApplication.getInstance()).getLanguageTag())
            jsonObject.put("functionId", "EF01100304")
            jsonObject.put("opStation", DeviceFiles.getDeviceUuid(BaseApplication.getInstance()))
            jsonObject.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            jsonObject.put("sid", "YOUR_SERVICE_SID")

            jsonObject.put("fundAccount", UserSession.getUserInfo(BaseApplication.getInstance()).fundAccount)
            jsonObject.put("clientId", UserSession.getUserInfo(BaseApplication.getInstance()).trdAccount)

            jsonObject.put("entrustNoFirst", bean.entrustNo)
            jsonObject.put("entrustType", "2")
            jsonObject.put("entrustWay", "7")
            jsonObject.put("entrustPrice", bean.entrustPrice)
            jsonObject.put("stockCode", bean.stockCode)
            jsonObject.put("entrustAmount", bean.entrustAmount)
            // The market tag is derived from assetId through EthMarketUtils rather than read from
            // the order.
            jsonObject.put("exchangeType", EthMarketUtils.getMarketTag(bean?.assetId))

            // get returns the stored tag and == compares with equals, so only a tag equal to "v"
            // or "t" replaces entrustWay "7"; a null tag keeps "7".
            if (jsonObject.get("exchangeType") == "v" || jsonObject.get("exchangeType") == "t") {//v,t 市场的 entrustWay 填写 bcan
                jsonObject.put("entrustWay", UserSession.getBcan())
            }

            // Password handling comes after every field is set; the result is serialized into the
            // body for submitTradeRequest.
            val json = OrderViewHelper.putEncryptedPassword(jsonObject, BaseApplication.getInstance())
            EthHttpUtils.getHttpService().submitTradeRequest(json.toString().toJsonBody())

        }, cancelResult)
    }


    /**
     * page affects only how many rows are requested; no offset is sent.
     */
    fun loadOrderHistory(currentStartDate: String = "19701019", currentEndDate: String = "20501029", page: Int = 1) {

        requestToLiveData<OrderListOuterBean>({
            val jsonObject = JSONObject()
            jsonObject.put("lang", LanguageHelper.getInstance(BaseApplication.getInstance()).getLanguageTag())
            jsonObject.put("functionId", "EF01110148")
            jsonObject.put("opStation", DeviceFiles.getDeviceUuid(BaseApplication.getInstance()))
            jsonObject.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            jsonObject.put("sid", "YOUR_SERVICE_SID")
            jsonObject.put("fundAccount", UserSession.getUserInfo(BaseApplication.getInstance()).fundAccount)
            jsonObject.put("startDate", currentStartDate) //起始日期
            jsonObject.put("endDate", currentEndDate) //结束日期
            jsonObject.put("clientId", UserSession.getUserInfo(BaseApplication.getInstance()).trdAccount)
            // Page 1 asks for up to 30 rows and page 3 for up to 90.
            jsonObject.put("requestNum", page * 30) //取到的最大数据数量
            jsonObject.put("exchangeType", "")
            EthHttpUtils.getHttpService().queryOrderList(jsonObject.toString().toJsonBody())
        }, orderListResult)
    }


}
