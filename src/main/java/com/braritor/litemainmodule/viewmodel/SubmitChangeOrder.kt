/*
 * Builds the change-order request from the trade info, the user session, the device id and the
 * current inputs on the trade screen, then sends it through queryTradeStatus. Trade auth is added
 * last, and a fixed password is filled in when none was set.
 */
package com.braritor.litemainmodule.viewmodel

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.EthStockTradeVo
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.EthBaseResult
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.databinding.ActivityStockTradeBinding
import com.valbetor.common.base.BaseApplication
import app.quote.format.TradeHelper
import app.ui.DeviceFiles
import app.user.UserSession

/**
 * 提交改单请求数据
 */
suspend fun submitChangeOrder(
    context: Activity,
    tradeVo: EthStockTradeVo,
    typeIndex: Int,
    tradeViewDataBing: ActivityStockTradeBinding,
    mEntrustProp: String,
    mEntrustNoFirst: String
): EthBaseResult<Any> {
    val json = JSONObject()
    //接口ID
    json.put("functionId", "EF01100304")

    json.put("clientId", UserSession.getUserInfo(context).trdAccount)

    json.put("stockCode", tradeVo.code)
    json.put("opStation", DeviceFiles.getDeviceUuid(context))
    //买入
    json.put("entrustBs", if (1 == typeIndex) "1" else "2")
    // Stock state 11 overrides the side chosen by typeIndex, forcing "2" even when typeIndex is 1.
    if (11 == tradeVo.stockState) {
        json.put("entrustBs", "2")
    }
    json.put("exchangeType", tradeVo.exchangeType)
    json.put("fundAccount", UserSession.getUserInfo(context).fundAccount)
    //委托数量
    val volume: String = tradeViewDataBing.tradeView.stockNum.text.toString()
    json.put("entrustAmount", TradeHelper.trimTrailingZeros(volume))
    val price: String = tradeViewDataBing.tradeView.stockPrice.text.toString()
    // For props d and w the price is sent as "0". Otherwise the price text must parse as a double,
    // and its toString form is then trimmed: "12.50" becomes "12.5", and "100" becomes "100.0"
    // before trimming.
    json.put(
        "entrustPrice",
        if ("d" == mEntrustProp || "w" == mEntrustProp) "0" else TradeHelper.trimTrailingZeros(
            (java.lang.Double.valueOf(price) as Double).toString() + ""
        )
    )
    json.put("entrustProp", mEntrustProp)
    json.put("entrustNoFirst", mEntrustNoFirst)
    json.put("entrustType", "B")
    json.put("entrustWay", "7")
    // discType is 1 only when the after_before_allow radio button is checked, and 0 otherwise.
    json.put(
        "discType",
        if (R.id.after_before_allow == tradeViewDataBing.tradeView.afterBeforeRg.checkedRadioButtonId) 1 else 0
    )

    //交易所类型为 t 或 v 时带上 bcan
    if (tradeVo.exchangeType == "t" || tradeVo.exchangeType == "v") {
        json.put("bcan", UserSession.getBcan())
    }

    //交易密码
    TradeHelper.putTradeAuth(json, BaseApplication.getInstance())
    // This read comes after putTradeAuth so that it sees whatever that call put in. A null or
    // empty password is replaced with a fixed value.
    val password: String? = json.getString("password")
    if (null == password || password.isEmpty()) {
        json.put("password", "--------")
    }
    return EthHttpUtils.httpService.queryTradeStatus(json)
}
