/*
 * Holds trend rows as string lists together with their max and min bounds.
 */
package com.braritor.quotes.detail.bean

import androidx.annotation.Keep

@Keep
data class CapitalTrend(
    val data: List<List<String>>,
    val max: Double,
    val min: Double
)
