/*
 * Holds a stock's id, name and type, with nullable price and zdf text.
 */
package com.braritor.quotes.market.bean

data class Stk(
    val assetId: String,
    val stkName: String,
    val stype: Int,
    val price: String?,
    val zdf: String?
)
