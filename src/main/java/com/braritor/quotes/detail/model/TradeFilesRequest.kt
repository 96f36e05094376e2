/*
 * Builds a JSON body holding the session id, a one-element assetIds array and the converted field
 * list. It then calls getQuote on the shared HTTP service, whose result is the function's result.
 */
package com.braritor.quotes.detail.model

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import app.user.UserSession
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.server.data.fields
import com.valbetor.common.base.BaseApplication

suspend fun TradeFilesRequest(stock: BaseStockInfo, fieldNames: Array<String>) = run {
    val json = JSONObject()
    val jsonArray = JSONArray()
    jsonArray.add(stock.assetId)
    json["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
    json["assetIds"] = jsonArray
    json["fields"] = fields(fieldNames)
    val httpService = EthHttpUtils.getHttpService()
    httpService.getQuote(json)
}
