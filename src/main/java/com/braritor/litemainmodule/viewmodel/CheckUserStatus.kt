/*
 * Sends the current user's code to the HTTP service's checkUserStatus call and returns its wrapped
 * boolean result, so it must run inside a coroutine.
 */
package com.braritor.litemainmodule.viewmodel

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.EthBaseResult
import app.user.UserSession

/**
 * 查询用户状态
 * @param context Context 上下文
 */
suspend fun fetchUserStatus(context: Context): EthBaseResult<Boolean> {
    val json = JSONObject()
    json.put("userId", UserSession.getUserInfo(context).userCode)
    return EthHttpUtils.httpService.checkUserStatus(json)
}
