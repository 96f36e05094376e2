/*
 * Holds two nullable string amounts, kept as text rather than numbers.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class MaxBuyData(
    /**
     * 现金
     */
    val cashAmount: String?,
    /**
     * 可购买总金额
     */
    val enableAmount: String?
)
