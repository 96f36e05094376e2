/*
 * Requests the assets for one group label and period and publishes the result into etfListResult
 * through requestToLiveData.
 */
package com.braritor.litehomemodule.viewmodel

import androidx.lifecycle.MutableLiveData
import app.pager.status.Result2
import app.util.requestToLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.data.EtfDetailsBean
import com.braritor.litecommonlib.http.EthHttpUtils

public class EtfListViewModel : EthBaseViewModel() {
    val etfListResult = MutableLiveData<Result2<List<EtfDetailsBean>>>()

    fun loadEtfList(labelId: String, period: String) {
        // A lambda rather than a value, so a new JSON body is built only when the request block
        // calls m().
        val m = { JSONObject().apply {
            put("labelId", labelId)
            put("period", period)
        }}
        requestToLiveData({ EthHttpUtils.getHttpService().getGroupLabelAssets(m()) }, etfListResult)
    }

}
