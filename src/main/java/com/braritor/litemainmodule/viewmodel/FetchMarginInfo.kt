/*
 * Requests margin info for one asset from checkMarginStock, sending only the asset id with no user
 * or session field. A null id is passed through unchecked.
 */
package com.braritor.litemainmodule.viewmodel

import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.IsMarginBean
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.EthBaseResult

/**
 * 获取保证金数据
 * @param assetId String 证券代码
 */
suspend fun fetchMarginInfo(assetId: String?): EthBaseResult<IsMarginBean>{
    val json = JSONObject()
    json.put("assetId", assetId)
    return EthHttpUtils.httpService.checkMarginStock(json)
}
