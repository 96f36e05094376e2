/*
 * Mutable Serializable set of order fields, almost all starting null; only discType, entrustWay,
 * entrustType and bcan start with a value.
 */
package com.braritor.litecommonlib.data

import java.io.Serializable

class TradeParamBean : Serializable {
    var stockCode: String? = null
    var stockName: String? = null
    var entrustProp: String? = null
    var discType // 折扣類型
            = 0
    var functionId: String? = null
    var entrustAmount: String? = null
    var entrustPrice: String? = null // 委托价格
    var orderPrice: String? = null
    var entrustNoFirst: String? = null
    var clientId: String? = null // 账户
    var fundAccount: String? = null // 资金
    var opStation: String? = null
    var exchangeType: String? = null
    var stockCodeName: String? = null
    /**
     * entrustWay and entrustType are non-null, so unlike the other strings they can never be
     * cleared to null.
     */
    var entrustWay: String = "7"
    var entrustBs: String? = null
    /**
     * Starts empty rather than null, though it may still be set to null.
     */
    var bcan: String? = ""
    var sessionType: String? = null
    var financialRate: String? = null // 融资比率
    var financialPrice: String? = null
    var entrustType: String = "2"
}
