/*
 * Loads news for an asset and routes the result to one of two LiveData fields by newsId: an empty
 * newsId means a list request, and anything else means a detail request. Success posts the
 * response unchanged, which may be null, while errors are logged and post an empty list to the
 * same field.
 */
package com.braritor.quotes.detail.model

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.EthHttpUtils
import com.valbetor.litequo.data.NewsBean
import app.ui.LogUtil
import app.user.UserSession
import app.core.common.base.util.requestWithCallbacks

class ETHNewsViewModel : EthBaseViewModel() {

    val newsListData = MutableLiveData<List<NewsBean>>()
    val newsDetailData = MutableLiveData<List<NewsBean>>()

    fun loadNews(context: Context?, assetId: String?, newsId: String) {
        requestWithCallbacks(
            this,
            {
                val params = JSONObject()
                params["gp"] = assetId
                params["newsId"] = newsId
                params["sessionId"] = UserSession.getSessionId(context)
                EthHttpUtils.getHttpService().getAssetNews(params)
            },
            { result: List<NewsBean>? ->
                if (TextUtils.isEmpty(newsId)) {
                    newsListData.postValue(result)
                } else {
                    newsDetailData.postValue(result)
                }
            },
            { t: AppException ->
                LogUtil.logInfo(t.errorMsg)
                if (TextUtils.isEmpty(newsId)) {
                    newsListData.postValue(ArrayList())
                } else {
                    newsDetailData.postValue(ArrayList())
                }
            }
        )
    }
}
