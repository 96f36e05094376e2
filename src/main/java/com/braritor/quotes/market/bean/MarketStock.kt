/*
 * Holds one stock row: id, name, price text, change percentage and type code.
 */
package com.braritor.quotes.market.bean

data class MarketStock(
    val assetId: String,
    val price: String,
    val stkChgPct: Double,
    val stkName: String,
    val stype: Int
)
