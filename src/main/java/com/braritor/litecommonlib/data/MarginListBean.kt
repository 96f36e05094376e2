/*
 * Holds one stock's quote and margin-financing figures as an immutable data class; every field is
 * nullable, so any value may be absent.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class MarginListBean(
    val change: Double?,
    val changePct: Double?,
    val exchangeType: String?,
    val marginRatio: Double?,
    val marginRatioStr: String?,
    val maxMarginLever: Double?,
    val pe: Double?,
    val price: Double?,
    val stockCode: String?,
    val stockName: String?,
    val totalVal: Double?,
    val totalVolume: Double?,
    val turnOver: Double?,
    val updateTime: Long?,
    val secSType: Int?,
    val financingSetmealRate: String?
)
