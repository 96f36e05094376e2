/*
 * Submits an order. It copies the trade parameters into a fastjson object by serializing and
 * parsing them again, adds trade authorization from the application context, and awaits
 * queryOrderTradeResult.
 */
package com.braritor.litemainmodule.viewmodel

import com.braritor.litecommonlib.data.OrderTradeResultBean
import com.braritor.litecommonlib.data.TradeParamBean
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.EthBaseResult
import com.valbetor.common.base.BaseApplication
import app.quote.format.TradeHelper

class SubmitOrderRequest(
    private val tradeParam: TradeParamBean,
) {

    suspend operator fun invoke(): EthBaseResult<OrderTradeResultBean> {

        // The round trip gives a new mutable JSONObject, so auth and password keys can be added
        // without changing tradeParam.
        val obj = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(tradeParam))
        TradeHelper.putTradeAuth(obj, BaseApplication.getInstance())
        val result = obj.getString("password")
        // A missing or empty password is replaced by a placeholder value
        if (result.isNullOrEmpty()) {
            obj["password"] = "--------"
        }
        return EthHttpUtils.getHttpService()
            .queryOrderTradeResult(obj)
    }
}
