/*
 * Holds two independent loaders. loadFont calls getAppGroups with a type and period into
 * fontResult, and loadEtfList calls getGroupLabelAssets with a label and period into
 * etfListResult. They share no state, so they can be called in either order.
 */
package com.braritor.litehomemodule.viewmodel

import androidx.lifecycle.MutableLiveData
import app.pager.status.Result2
import app.util.requestToLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.data.EtfDetailsBean
import com.braritor.litecommonlib.data.EtfFontBean
import com.braritor.litecommonlib.http.EthHttpUtils

public class EtfViewModel : EthBaseViewModel() {
    val fontResult = MutableLiveData<Result2<EtfFontBean>>()
    val etfListResult = MutableLiveData<Result2<List<EtfDetailsBean>>>()

    fun loadFont(type: String, period: String) {
        // Same deferred body as in loadEtfList: the JSON is built only when the request block
        // invokes m().
        val m = { JSONObject().apply {
            put("type", type)
            put("period", period)
        }}
        requestToLiveData({ EthHttpUtils.getHttpService().getAppGroups(m()) }, fontResult)
    }

    fun loadEtfList(labelId: String, period: String) {
        val m = { JSONObject().apply {
            put("labelId", labelId)
            put("period", period)
        }}
        requestToLiveData({ EthHttpUtils.getHttpService().getGroupLabelAssets(m()) }, etfListResult)
    }

}
