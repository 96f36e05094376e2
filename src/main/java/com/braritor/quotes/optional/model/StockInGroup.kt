/*
 * A mutable list of StockInGroupItem entries; removeAt only calls ArrayList's version.
 */
package com.braritor.quotes.optional.model

class StockInGroup : ArrayList<StockInGroupItem>() {
    override fun removeAt(index: Int): StockInGroupItem = super.removeAt(index)
}
