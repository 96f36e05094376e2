/*
 * Holds one industry's code, name and change percentage as strings, plus an Stk.
 */
package com.braritor.quotes.market.bean

data class IndustryInfo(
    val induChgPct: String,
    val induCode: String,
    val induName: String,
    val stk: Stk
)
