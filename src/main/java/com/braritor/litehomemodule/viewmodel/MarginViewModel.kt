/*
 * Requests one page of margin stocks, filtered and sorted by the given fields, and publishes the
 * result into marginListResult.
 */
package com.braritor.litehomemodule.viewmodel

import androidx.lifecycle.MutableLiveData
import app.pager.status.Result2
import app.util.requestToLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.data.MarginListBean
import com.braritor.litecommonlib.http.EthHttpUtils

public class MarginViewModel: EthBaseViewModel() {
    val marginListResult = MutableLiveData<Result2<ArrayList<MarginListBean>>>()

    /**
     * Every argument has a default. loadMargins() sends exchangeType "K", an empty direction,
     * empty sort and scope filters, and page 1, while loadMargins(page = 3) changes only the page.
     */
    fun loadMargins(marketType: String = "K", sortDir: String = "", sortField: String = "", priceScope: String = "", totalValScope: String = "", page: Int = 1) {
        val m = { JSONObject().apply {
            put("exchangeType", marketType)
            put("direction", sortDir)
            put("sortField", sortField)
            put("priceScope", priceScope)
            put("totalValScope", totalValScope)
            put("page", page)
            // The page size is fixed at 20 and cannot be passed in.
            put("count", 20)
        }}
        requestToLiveData({ EthHttpUtils.getHttpService().getMarginStockList(m()) }, marginListResult)
    }

}
