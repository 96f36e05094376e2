/*
 * Holds VIP fields; isYearCard is typed Int while bVip is Boolean.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class LiteUserVipInfoVO(
    val bVip: Boolean,
    val isYearCard: Int,
    val saveMoney: String,
    val vipDate: String
)
