/*
 * Pairs a gross rate value with its year-end label.
 */
package com.braritor.quotes.detail.bean

import androidx.annotation.Keep

@Keep
data class GrossRate(
    val rate: Double,
    val yearEnd: String
)
