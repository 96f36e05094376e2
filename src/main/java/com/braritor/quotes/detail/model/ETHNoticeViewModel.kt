/*
 * Pages through public report notices for an asset and splits the results by page number: page 1
 * goes to noticeListData, and every later page goes to noticeDetailData. The request always asks
 * for 10 items per page with type "2", and errors are logged and answered with an empty list on
 * the matching field.
 */
package com.braritor.quotes.detail.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.NoticeBean
import com.braritor.litecommonlib.http.databean.NoticeDataBean
import app.ui.LogUtil
import app.user.UserSession
import app.core.common.base.util.requestWithCallbacks

class ETHNoticeViewModel : EthBaseViewModel() {

    val noticeListData = MutableLiveData<List<NoticeDataBean>>()
    val noticeDetailData = MutableLiveData<List<NoticeDataBean>>()

    fun loadNotice(context: Context?, assetId: String?, pageNow: Int, group: Int?) {
        requestWithCallbacks(
            this,
            {
                val params = JSONObject()
                params.put("assetId", assetId)
                params.put("pageCount", 10)
                params.put("pageNow", pageNow)
                params.put("group", group)
                params.put("type", "2")
                params.put("sessionId", UserSession.getSessionId(context))
                EthHttpUtils.getHttpService().getPublicReportInfo(params)
            },
            { bean: NoticeBean? ->
                if (pageNow == 1) {
                    noticeListData.postValue(bean?.data)
                } else {
                    noticeDetailData.postValue(bean?.data)
                }
            },
            { t: AppException ->
                LogUtil.logInfo(t.errorMsg)
                // This mirrors the success branch, so a failed page 1 never clears the later-page
                // data and a failed later page never clears page 1.
                if (pageNow == 1) {
                    noticeListData.postValue(ArrayList())
                } else {
                    noticeDetailData.postValue(ArrayList())
                }
            }
        )
    }
}
