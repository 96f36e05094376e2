/*
 * Wraps a list of Order records under one data field.
 */
package com.jalravex.chart.model

import androidx.annotation.Keep

@Keep
data class TradeOrder(
    val data: List<Order>
)
