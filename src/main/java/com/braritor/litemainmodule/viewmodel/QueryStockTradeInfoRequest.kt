/*
 * Queries trade information for one stock under function EF01110004. Calling it fills a request
 * with account, device and session data, trade authorization, the stock's exchange type and a
 * target money type, then awaits queryEf01110004.
 */
package com.braritor.litemainmodule.viewmodel

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.EthStockTradeVo
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.EF01110004Data
import com.braritor.litecommonlib.http.databean.EthBaseResult
import com.valbetor.quolib.utils.MarketUtils
import app.quote.format.TradeHelper
import app.ui.DeviceFiles
import app.user.UserSession

class QueryStockTradeInfoRequest(
    private val context: Context,
    private val stock: EthStockTradeVo,
) {

    suspend operator fun invoke(): EthBaseResult<EF01110004Data> {

        val json = JSONObject()
        json["functionId"] = "EF01110004"
        json["clientId"] = UserSession.getUserInfo(context!!).trdAccount
        json["opStation"] = DeviceFiles.getDeviceUuid(context!!)
        json["fundAccount"] = UserSession.getUserInfo(context!!).fundAccount
        json["exchangeType"] = stock.exchangeType
        TradeHelper.putTradeAuth(json, context)

        // toMoneyType depends on the suffix that MarketUtils.getSuffix reads from the asset id:
        // "HK" gives "2", "US" gives "1", and any other suffix gives "0". For example, a Hong Kong
        // asset requests money type "2".
        when (MarketUtils.getSuffix(stock.assetId)) {
            "HK" -> json["toMoneyType"] = "2"
            "US" -> json["toMoneyType"] = "1"
            else -> json["toMoneyType"] = "0"
        }
        json["sessionId"] = UserSession.getSessionId(context)
        return EthHttpUtils.getHttpService()
            .queryEf01110004(json)
    }

}
