/*
 * Summarizes market moves: up, down and unchanged counts, turnover, range distribution and update
 * time.
 */
package com.braritor.quotes.market.bean

data class StokUpDowns(
    val downCount: Int,
    val noUpDownCount: Int,
    val totalTurnOver: Double,
    val upAndDownRangeDist: UpAndDownRangeDist,
    val upCount: Int,
    val updateTime: String
)
