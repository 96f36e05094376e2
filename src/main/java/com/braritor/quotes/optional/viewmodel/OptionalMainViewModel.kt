/*
 * Holds the optional-quotes screen state in LiveData. On creation it reads the locally stored
 * groups marked as showing, off the main thread. It then passes them to postGroups, or passes an
 * empty or null result to loadGroups, on the main dispatcher. Ad tabs and remote group data are
 * fetched only when loadAdTabs or loadOptionalGroup run, and each writes its result into its own
 * LiveData.
 */
package com.braritor.quotes.optional.viewmodel

import androidx.lifecycle.MutableLiveData
import app.module.common.mvvm.request.requestBaseToLiveData
import app.module.common.mvvm.request.requestToLiveData
import app.pager.status.Result2
import app.quotes.optional.group.api.OptionalApi
import app.module.quotes.optional.task.loadGroups
import app.module.quotes.optional.task.postGroups
import app.user.UserSession
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.quotes.optional.db.EthOptionalDBManagaer
import com.braritor.quotes.optional.model.OptionalGroup
import com.braritor.quotes.optional.model.OptionalGroupInfo
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.vo.EthAdTradeTabVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OptionalMainViewModel : EthBaseViewModel() {
    val adTabs = MutableLiveData<Result2<EthAdTradeTabVo>>()
    val groupData = MutableLiveData<Result2<OptionalGroup>>()
    val groupInfos = MutableLiveData<List<OptionalGroupInfo>>()

    init {
        loadShowingGroups()
    }

    /**
     * 加载可显示的的分组信息
     */
    fun loadShowingGroups() {
        launch(Dispatchers.IO) {
            // The safe calls turn a missing manager or DAO into null instead of throwing, and only
            // groups with isShowing true are kept.
            val optionalGroup = EthOptionalDBManagaer.getInstance()?.groupDao?.all?.filter { it.isShowing }
            // A null result and an empty filtered list both take the loadGroups branch.
            if (optionalGroup.isNullOrEmpty()) {
                launch(Dispatchers.Main) {
                    loadGroups(optionalGroup, this@OptionalMainViewModel)
                }
            } else {
                launch(Dispatchers.Main) {
                    postGroups(this@OptionalMainViewModel, optionalGroup)
                }
            }

        }
    }

    /**
     * 请求广告数据
     */
    fun loadAdTabs() {
        requestToLiveData({
            JSONObject().apply {
                // The session id is read inside the request lambda, so each call sends the current
                // id.
                put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
                put("posCodes", JSONArray().apply {
                    add(2006)
                })
            }.run {
                EthHttpUtils.getHttpService().findAdLink(this)
            }
        }, adTabs)
    }

    /**
     * 获取自选所有的分组信息
     */
    fun loadOptionalGroup() {
        requestBaseToLiveData({
            JSONObject().apply {
                put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            }.run {
                EthHttpUtils.get(OptionalApi::class.java).getGroupInfo(this)
            }
        }, groupData)
    }

    /**
     * Only re-requests the remote group data; the locally stored showing groups are not re-read
     * here.
     */
    fun refresh() {
        loadOptionalGroup()
    }

    companion object
}
