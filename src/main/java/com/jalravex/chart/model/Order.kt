/*
 * Holds one trade record as read-only fields, except bsFlag, the only reassignable property; @Keep
 * protects it from shrinking.
 */
package com.jalravex.chart.model

import androidx.annotation.Keep

@Keep
data class Order(
    val assetId: String,
    var bsFlag: String,
    val businessPrice: Double,
    val businessQty: Int,
    val businessTime: Long,
    val entrustStatus: String,
    val fare: Int,
    val id: Int,
    val tradeAccount: String
)
