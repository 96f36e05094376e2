/*
 * Wraps a list of Derivative records in one immutable data class.
 */
package com.braritor.quotes.market.bean

data class DerovativeInfos(
    val derivative: List<Derivative>
)
