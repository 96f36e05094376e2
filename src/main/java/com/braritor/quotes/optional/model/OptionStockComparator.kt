/*
 * Orders OptionalInfo entries by a field chosen by name. price and changePct are compared as
 * BigDecimal, and stockName is compared as the entry's name text. sortStatus 0 sorts in ascending
 * order and 1 in descending order. Any other value makes every pair compare equal.
 */
package com.braritor.quotes.optional.model

import java.math.BigDecimal
import java.util.Comparator

class OptionStockComparator(val sortLeibie: String, val sortStatus: Int): Comparator<OptionalInfo> {
    private fun getDataByStockSortLeibie(sortLeibie: String, data: OptionalInfo): Comparable<*> {
        return if (sortLeibie == SortField.price.name) {
            // A missing stock or price becomes zero, so such entries sort as if the price were 0.
            data.stock?.currentPrice?.let { BigDecimal(it) } ?: BigDecimal.ZERO
        } else if (sortLeibie == SortField.changePct.name) {
            //涨跌幅
            data.stock?.changePct?.toDouble()?.toString()?.let { BigDecimal(it) } ?: BigDecimal.ZERO
        } else if (sortLeibie == SortField.stockName.name) {
            // A field name that matches no SortField gives zero for every entry, so all entries
            // tie.
            data.name ?: ""
        } else BigDecimal.ZERO
    }

    override fun compare(s1: OptionalInfo, s2: OptionalInfo):Int {
        val s1Data = getDataByStockSortLeibie(sortLeibie, s1)
        val s2Data = getDataByStockSortLeibie(sortLeibie,s2)
        when(sortStatus){
            0 -> {
                return if (s1Data is String) s1Data.compareTo(s2Data as String) else (s1Data as BigDecimal).compareTo(s2Data as BigDecimal)
            }
            1->{
                return if (s1Data is String) (s2Data as String).compareTo(s1Data) else (s2Data as BigDecimal).compareTo(s1Data as BigDecimal)
            }else -> return 0
        }
    }
}
