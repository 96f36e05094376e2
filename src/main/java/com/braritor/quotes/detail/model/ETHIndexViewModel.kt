/*
 * Fetches a stock list for one asset from the HTTP service and publishes it through indexData as
 * IndexDataBean objects. loadIndex hands requestWithCallbacks a request block, a success mapper
 * and an error handler, and each handler ends in postValue, so observers get a list that is empty
 * when there are no rows or the call fails.
 */
package com.braritor.quotes.detail.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.IndexBean
import com.braritor.litecommonlib.http.databean.IndexDataBean
import app.ui.AppUtils
import app.ui.LogUtil
import app.user.UserSession
import app.core.common.base.util.requestWithCallbacks

class ETHIndexViewModel : EthBaseViewModel() {

    /**
     * Observed by the UI; postValue lets the callbacks update it from any thread, and loadIndex
     * only ever posts non-null lists to it.
     */
    val indexData = MutableLiveData<ArrayList<IndexDataBean>>()

    fun loadIndex(
        context: Context?,
        assetId: String?,
        sortField: Int,
        sortDir: String,
        compAssetId: String?
    ) {
        requestWithCallbacks(
            this,
            {
                val params = JSONObject()
                params.put("indAssetId", assetId)
                params.put("sortField", sortField)
                params.put("sortDir", sortDir)
                params.put("compAssetId", compAssetId)
                params.put("sessionId", UserSession.getSessionId(context))
                // The query params are rebuilt on every call; count is always 20, and the sort
                // values are passed through unchecked.
                params.put("count", 20)
                EthHttpUtils.getHttpService().fetchIndustryStockList(params)
            },
            { bean: IndexBean? ->
                val result = bean?.data
                if (!result.isNullOrEmpty()) {
                    val data = ArrayList<IndexDataBean>()
                    // Each row is read by position, so it must hold at least eight columns;
                    // orderIndex keeps the server's order, e.g. the third row gets 2.
                    for (i in 0 until result.size) {
                        // Row columns: id, name, price, change %, turnover rate, type, status, market value
                        val item = result[i]
                        val bean = IndexDataBean()
                        bean.assetId = item[0]
                        bean.stkName = item[1]
                        bean.price = item[2]
                        bean.stkChgPct = AppUtils.toDoubleValue(item[3])
                        bean.turnoverRate = AppUtils.toDoubleValue(item[4])
                        bean.stkType = AppUtils.toIntValue(item[5])
                        bean.status = AppUtils.toIntValue(item[6])
                        bean.mktVal = AppUtils.toDoubleValue(item[7])
                        bean.orderIndex = i
                        data.add(bean)
                    }
                    indexData.postValue(data)
                } else {
                    indexData.postValue(ArrayList())
                }
            },
            { t: AppException ->
                LogUtil.logInfo(t.errorMsg)
                // A failure replaces any earlier list with an empty one, so a waiting view still
                // gets an update.
                indexData.postValue(ArrayList())
            }
        )
    }
}
