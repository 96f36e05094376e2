/*
 * Queries the cost of a planned order. It builds a request from the session, the account, the
 * device id, the stock's code and exchange type, and the order's property, side, price and amount,
 * then awaits queryTradeCost. Unlike QueryCanMaxBuyRequest, it adds no trade authorization.
 */
package com.braritor.litemainmodule.viewmodel

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.EthStockTradeVo
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.EthBaseResult
import com.braritor.litecommonlib.http.databean.TradeCostResult
import app.ui.DeviceFiles
import app.user.UserSession

class QueryTradeCostRequest(
        private val activity: Activity,
        private val stock: EthStockTradeVo?,
        private val entrustProp: String,
        private val entrustBs: Int,
        private val entrustPrice: String,
        private val entrustAmount: String,
) {

    suspend operator fun invoke(): EthBaseResult<TradeCostResult> {

        val json = JSONObject()
        json["sessionId"] = UserSession.getSessionId(activity)
        json["functionId"] = "EF01100881"
        json["clientId"] = UserSession.getUserInfo(activity).trdAccount
        json["fundAccount"] = UserSession.getUserInfo(activity).fundAccount
        json["opStation"] = DeviceFiles.getDeviceUuid(activity)
        // With a null stock, stockCode and exchangeType are left null instead of throwing.
        json["stockCode"] = stock?.code
        json["exchangeType"] = stock?.exchangeType
        json["entrustProp"] = entrustProp
        // Only 1 maps to "1"; every other value, such as 0 or 2, is sent as "2".
        json["entrustBs"] = if (entrustBs == 1) "1" else "2"
        json["entrustPrice"] = entrustPrice
        json["entrustAmount"] = entrustAmount
        return EthHttpUtils.getHttpService()
                .queryTradeCost(json)
    }

}
