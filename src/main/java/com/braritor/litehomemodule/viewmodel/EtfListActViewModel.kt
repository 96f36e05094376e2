/*
 * Loads one ETF group's list into etfList. loadEtfList builds its request map inside the lambda
 * handed to requestToLiveData, so the map is created only when that lambda runs.
 */
package com.braritor.litehomemodule.viewmodel

import androidx.lifecycle.MutableLiveData
import app.pager.status.Result2
import app.base.common.arch.util.requestToLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.data.EtfListBean
import com.braritor.litecommonlib.http.EthHttpUtils

/**
 * ETF列表
 */
class EtfListActViewModel : EthBaseViewModel() {

    /**
     * ETF列表数据
     */
    val etfList = MutableLiveData<Result2<EtfListBean>>()


    /**
     * 获取ETF列表数据
     */
    fun loadEtfList(labelId: Int, sortDir: String = "", sortField: String = "") {
        requestToLiveData(this, {
            val reqMap = JSONObject().apply {
                put("etfLabelId", labelId)
                // The empty defaults are still put as keys, so a call without sorting sends two
                // empty strings.
                put("sortDir", sortDir)
                put("sortField", sortField)
            }
            EthHttpUtils.httpService.getGroupDetail(reqMap)
        }, etfList)
    }
}
