/*
 * Holds one record's values as nullable fields, mostly strings and two integers, with equality and
 * copying from being a data class; only entrustStatus and isCheck can be reassigned after
 * construction, and isCheck starts false when omitted.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

/**
 * Tells code shrinking to keep this class and its member names, so anything that matches fields by
 * name still finds them.
 */
@Keep
data class TodayCommissionData(
    val assetId: String?,
    val businessAmount: String?,
    val businessBalance: String?,
    val businessPrice: String?,
    val businessTime: String?,
    val cancelable: String?,
    val conditionType: String?,
    val currDate: String?,
    val currTime: String?,
    val entrustAmount: String?,
    val entrustBs: String?,
    val entrustNo: String?,
    val entrustPrice: String?,
    val entrustProp: String?,
    var entrustStatus: String?,
    val entrustTime: String?,
    val exchangeType: String?,
    val lotSize: String?,
    val modifiable: String?,
    val moneyType: String?,
    val secSType: Int?,
    val sessionType: String?,
    val stepType: String?,
    val stockCode: String?,
    val stockName: String?,
    val strategyEnddate: String?,
    val strategyStatus: String?,
    val strategyType: String?,
    val stype: Int?,
    var isCheck: Boolean = false
)
