/*
 * Groups gross, net and operating GrossRate lists, any of which may be null.
 */
package com.braritor.quotes.detail.bean

import androidx.annotation.Keep

@Keep
data class SalesProfit(
    val grossRates: List<GrossRate>?,
    val netRates: List<GrossRate>?,
    val operatingRates: List<GrossRate>?
)
