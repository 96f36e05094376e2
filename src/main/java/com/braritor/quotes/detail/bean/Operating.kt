/*
 * Immutable record of a rate and a total for a yearEnd label.
 */
package com.braritor.quotes.detail.bean

import androidx.annotation.Keep

@Keep
data class Operating(
    val rate: Double,
    val total: Double,
    val yearEnd: String
)
