/*
 * Pairs an Order with its CandleData, a float point array and a direction, and compares the array
 * by content rather than by reference.
 */
package com.jalravex.chart.model

import androidx.annotation.Keep
import app.chart.model.CandleData

@Keep
data class TradeOrderDrawer(
    val data: Order,
    val kline: CandleData,
    val pointArray: FloatArray,
    val direction: Int
) {
    // Compares the point array by content; direction is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TradeOrderDrawer

        if (data != other.data) return false
        if (kline != other.kline) return false
        // Plain array equality checks identity, so equal points held in separate arrays would
        // never match.
        if (!pointArray.contentEquals(other.pointArray)) return false

        return true
    }

    /**
     * Hashes the same three fields that equals checks, so equal instances always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + kline.hashCode()
        result = 31 * result + pointArray.contentHashCode()
        return result
    }
}
