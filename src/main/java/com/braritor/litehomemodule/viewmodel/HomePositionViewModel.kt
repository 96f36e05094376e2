/*
 * Loads position data for the home screen. loadStockItems fetches held stocks for a money type
 * through requestBaseToLiveData, and loadHomeProfit fetches profit and loss for a scope through
 * requestToLiveData. A JFSecurity instance keyed by the device UUID is created and enabled when
 * the view model is built.
 */
package com.braritor.litehomemodule.viewmodel

import androidx.lifecycle.MutableLiveData
import app.pager.status.Result2
import app.user.UserSession
import app.util.requestBaseToLiveData
import app.util.requestToLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.DealAllAssetModel
import com.braritor.litecommonlib.http.databean.HomeProfitData
import com.braritor.litecommonlib.http.databean.StockItemData
import com.valbetor.android.utils.JFSecurity
import com.valbetor.common.base.BaseApplication
import com.valbetor.http.utils.HttpUuidUtil

class HomePositionViewModel : EthBaseViewModel() {
    val stockItemResult = MutableLiveData<Result2<StockItemData>>()
    val homeProfitResult = MutableLiveData<Result2<HomeProfitData>>()
    val dealAllAssetResult = MutableLiveData<Result2<DealAllAssetModel>>()
    var security : JFSecurity? = null

    init {
        // Runs once per instance, before any loader can be called.
        security = JFSecurity(HttpUuidUtil.getUUID(BaseApplication.getInstance()))
        security?.setEnabled(true)
    }
    /**
     * 获取持仓股票数据
     */
    fun loadStockItems(moneyType : Int) {
        requestBaseToLiveData({ EthHttpUtils.getHttpService().getHomeStockPosition(moneyType) }, stockItemResult)
    }

    /**
     * 获取持仓收益
     */
    fun loadHomeProfit(scope : Int) {
        // Built eagerly, unlike the lambdas in the other view models. The session id is read when
        // loadHomeProfit is called, and the same object is reused if the request block runs again.
        val m = JSONObject().apply {
            put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            put("scope", scope)
        }
        requestToLiveData({ EthHttpUtils.getHttpService().getAssetsProfitLoss(m) }, homeProfitResult)
    }


}
