/*
 * Fetches quote details for one asset. It wraps the asset id in a one-element array, adds the
 * session id and a fixed field list, and awaits the getQuote result.
 */
package com.braritor.litemainmodule.viewmodel

import android.content.Context
import com.alibaba.fastjson.JSONArray
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.EthBaseResult
import com.braritor.litecommonlib.http.databean.QuoDetailsBean
import app.user.UserSession

class QueryQuoDetailsRequest(
        private val assetId: String,
        private val context: Context
) {

    suspend operator fun invoke(): EthBaseResult<QuoDetailsBean> {

        val json = com.alibaba.fastjson.JSONObject()
        // assetIds is sent as an array even though only one id is queried.
        val jsonArray = JSONArray()
        jsonArray.add(assetId)
        json["sessionId"] = UserSession.getSessionId(context)
        json["assetIds"] = jsonArray
        json["fields"] = "2|9|10|36|112|105|140|42|1|153|15|156|157|1001|1005|1003|1004|160|6"
        return EthHttpUtils.getHttpService()
                .getQuote(json)
    }

}
