/*
 * Holds one broker's change in holding of an asset over a date interval, as old and new hold
 * ratios plus their up-down sum.
 */
package com.braritor.quotes.detail.bean

import androidx.annotation.Keep

@Keep
data class Data(
    val assetId: String,
    val brokerId: Int,
    val brokerName: String,
    val buyOrSaleStatus: String,
    val dateInterval: String,
    val newHoldStockRatio: Double,
    val oldHoldStockRatio: Double,
    val upDownHoldStockSum: Double
)
