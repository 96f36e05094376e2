/*
 * Immutable data holder for five Double market values and one String date.
 */
package com.braritor.quotes.market.bean

data class ArgumentCenter(
    val argumentTradeVol: Double,
    val argumentVolRatio: Double,
    val cbbcCallRatio: Double,
    val cbbcDate: String,
    val cbbcPutRatio: Double,
    val marketTradeVol: Double
)
