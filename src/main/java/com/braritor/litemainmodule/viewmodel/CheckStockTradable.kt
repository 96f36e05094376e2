/*
 * Builds a request from the logged-in user's code and the trade's symbol, then asks the HTTP
 * service through checkBuyState whether the stock can be traded, returning the wrapped boolean.
 */
package com.braritor.litemainmodule.viewmodel

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.EthStockTradeVo
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.EthBaseResult
import app.user.UserSession

/**
 * 校验是否可交易
 * @param context Context 上下文
 * @param tradeVo EthStockTradeVo 交易信息
 */
suspend fun checkStockTradable(
    context: Context,
    tradeVo: EthStockTradeVo?
): EthBaseResult<Boolean> {
    val json = JSONObject()
    json.put("userId", UserSession.getUserInfo(context).userCode)
    // A null tradeVo sends a null symbol rather than failing here.
    json.put("symbol", tradeVo?.code)
    return EthHttpUtils.httpService.checkBuyState(json)
}
