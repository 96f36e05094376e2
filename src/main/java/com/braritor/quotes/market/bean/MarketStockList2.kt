/*
 * Holds stock rows as string lists indexed by column position, not by field name.
 */
package com.braritor.quotes.market.bean

data class MarketStockList2(
    val data: List<List<String>>
)
