/*
 * Requests Anpan time data for one asset from checkIsConfidential. Unlike the sibling requests, it
 * sends the asset id together with the current session id rather than the user code.
 */
package com.braritor.litemainmodule.viewmodel

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.AnpanTimeResult
import com.braritor.litecommonlib.http.databean.EthBaseResult
import app.user.UserSession

/**
 * 获取暗盘数据
 * @param assetId String 证券代码
 * @param context Context 上下文
 */
suspend fun fetchAnpanTime(
    assetId: String,
    context: Context
): EthBaseResult<AnpanTimeResult> {
    val json = JSONObject()
    json.put("assetId", assetId)
    json.put("sessionId", UserSession.getSessionId(context))
    return EthHttpUtils.httpService.checkIsConfidential(json)
}
