package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

/**
 * @Description: 股票持仓信息
 */
@Keep
data class StockHoldInfo(
    val hkHoldName: String?,
    val holdChangeNum: String,
    val holdName: String?,
    val holdNum: String,
    val holdPercent: String,
    val symbol: String,
    val usHoldName: String?,
    val yearEnd: String,
)
