/*
 * Builds and sends one maximum-buy query. Calling the object builds a fastjson request from the
 * user session, the device id, the stock and the given price and entrust property. It then adds
 * trade authorization and awaits the HTTP service's queryCanMaxBuy result. The request is rebuilt
 * on every call, so session and account values are read fresh each time.
 */
package com.braritor.litemainmodule.viewmodel

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.EthStockTradeVo
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.CanMaxBuyResult
import com.braritor.litecommonlib.http.databean.EthBaseResult
import com.braritor.litecommonlib.util.EthMarketUtils
import app.quote.format.TradeHelper
import app.ui.DeviceFiles
import app.user.UserSession

class QueryCanMaxBuyRequest(
        private val context: Context,
        private val stock: EthStockTradeVo?,
        private val entrustPrice: String,
        private val entrustProp: String,
        private val sessionTypeFlag: Boolean
) {

    suspend operator fun invoke(): EthBaseResult<CanMaxBuyResult> {

        val json = JSONObject()
        json["functionId"] = "EF01100301"
        json["clientId"] = UserSession.getUserInfo(context!!).trdAccount
        json["opStation"] = DeviceFiles.getDeviceUuid(context)
        json["stockCode"] = stock?.code
        json["exchangeType"] = stock?.exchangeType
        json["fundAccount"] = UserSession.getUserInfo(context).fundAccount;
        TradeHelper.putTradeAuth(json, context)
        json["entrustPrice"] = entrustPrice
        json["sessionId"] = UserSession.getSessionId(context)
        json["entrustProp"] = entrustProp
        // The stock must be non-null from here on. session_type is set only for option categories:
        // "2" when sessionTypeFlag is true, otherwise "0".
        if (EthMarketUtils.isOptionCategory(stock!!.type)) {
            if (sessionTypeFlag) {
                json["session_type"] = "2"
            } else {
                json["session_type"] = "0"
            }
        }
        // This check runs after putTradeAuth, so it sees any password that call added.
        val result = json.getString("password")
        // A missing or empty password is replaced by a placeholder value
        if (result.isNullOrEmpty()) {
            json["password"] = "--------"
        }

        return EthHttpUtils.getHttpService()
                .queryCanMaxBuy(json)
    }

}
