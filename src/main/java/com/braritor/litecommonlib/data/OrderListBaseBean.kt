/*
 * Holds one order record as mutable fields, nearly all nullable strings defaulting to null, so
 * amounts, prices and times stay text that callers must parse and null-check themselves.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class OrderListBaseBean constructor(
        var entrustNo: String? = null,
        var currDate: String? = null,
        var currTime: String? = null,
        var exchangeType: String? = null,
        var stockAccount: String? = null,
        var stockCode: String? = null,
        var entrustBs: String? = null,
        var entrustProp: String? = null,
        var entrustAmount: String? = null,
        var entrustPrice: String? = null,
        var businessAmount: String? = null,      //成交数量
        var businessPrice: String? = null,        //成交价格
        var businessBalance: String? = null,
        var entrustStatus: String? = "",          //委托状态
        var businessTime: String? = null,
        var reportTime: String? = null,
        var moneyType: String? = null,
        var entrustTime: String? = null,        //委托时间
        var assetId: String? = null,
        var stockName: String? = null,
        var stepType: String? = null,
        var stype: Int = 0
)
