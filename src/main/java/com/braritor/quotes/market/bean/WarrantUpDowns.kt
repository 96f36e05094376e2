/*
 * Immutable snapshot of warrant up, down and unchanged counts, with turnover and range
 * distribution.
 */
package com.braritor.quotes.market.bean

data class WarrantUpDowns(
    val downCount: Int,
    val noUpDownCount: Int,
    val totalTurnOver: Double,
    val upAndDownRangeDist: UpAndDownRangeDist,
    val upCount: Int,
    val updateTime: String
)
