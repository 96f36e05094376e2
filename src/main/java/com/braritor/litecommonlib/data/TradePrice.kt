/*
 * Holds one quote's buy, mid, sell, price and total values with a percent string, kept under code
 * shrinking by @Keep, and compares them field by field in a hand-written equals.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class TradePrice(
    val buy: Double,
    val mid: Double,
    val percent: String,
    val price: Double,
    val sell: Double,
    val total: Double
) {
    // Compares by exact runtime class and IEEE double equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TradePrice

        // Double compared this way follows IEEE rules, so a copy holding NaN is unequal to its
        // original while the same instance still matches at the identity check.
        if (buy != other.buy) return false
        if (mid != other.mid) return false
        if (percent != other.percent) return false
        if (price != other.price) return false
        if (sell != other.sell) return false
        if (total != other.total) return false

        return true
    }
}
