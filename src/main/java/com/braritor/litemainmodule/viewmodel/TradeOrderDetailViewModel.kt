/*
 * Requests a trade order's result and publishes it through orderDetail. The request bean becomes a
 * mutable JSON object, trade authorization is added to it, and it is sent to
 * queryOrderTradeResult. requestToLiveData carries the response into the LiveData.
 */
package com.braritor.litemainmodule.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.data.OrderTradeResultBean
import com.braritor.litecommonlib.data.TradeParamBean
import com.braritor.litecommonlib.http.EthHttpUtils
import com.valbetor.common.base.BaseApplication
import app.pager.status.Result2
import app.quote.format.TradeHelper
import app.core.common.base.util.requestToLiveData

class TradeOrderDetailViewModel : EthBaseViewModel() {
    val orderDetail: MutableLiveData<Result2<OrderTradeResultBean>> = MutableLiveData()

    fun loadOrderDetail(tradeParamBean: TradeParamBean) {
        this.requestToLiveData({
            // Serializing and reparsing builds a separate JSONObject, so the auth and password
            // entries added below go only into the request map and never into tradeParamBean.
            var param = JSON.parseObject(JSON.toJSONString(tradeParamBean));

            TradeHelper.putTradeAuth(param, BaseApplication.getInstance());
            // the request always carries a password field
            if (param.getString("password").isNullOrEmpty()) {
                param.put("password", "--------");
            }
            EthHttpUtils.getHttpService().queryOrderTradeResult(param)
        }, orderDetail)
    }
}
