/*
 * Wraps a list of MarketStock rows, the typed form built from MarketStockList2.
 */
package com.braritor.quotes.market.bean

data class MarketStockList(
    val data: List<MarketStock>
)
