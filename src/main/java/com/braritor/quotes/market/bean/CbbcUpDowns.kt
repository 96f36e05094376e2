/*
 * Immutable snapshot of counts, turnover, a nested range distribution and update time.
 */
package com.braritor.quotes.market.bean

data class CbbcUpDowns(
    val downCount: Int,
    val noUpDownCount: Int,
    val totalTurnOver: Double,
    val upAndDownRangeDist: UpAndDownRangeDist,
    val upCount: Int,
    val updateTime: String
)
