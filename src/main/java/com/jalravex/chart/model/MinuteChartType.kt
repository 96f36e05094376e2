package com.jalravex.chart.model

import com.valbetor.quolib.utils.ChartType

/**
 * The minute (time-sharing) chart kinds, each with the number of one-minute points its session
 * holds. The counts are ChartType's; US pre-market and after-hours are ChartType's
 * PRE_MARKET_BEFORE and PRE_MARKET_AFTER.
 */
enum class MinuteChartType(private val type: ChartType) {
    ONE_DAY(ChartType.ONE_DAY),
    HK_ONE_DAY(ChartType.HK_ONE_DAY),
    US_ONE_DAY(ChartType.US_ONE_DAY),
    US_ONE_DAY_BEFORE(ChartType.PRE_MARKET_BEFORE),
    US_ONE_DAY_AFTER(ChartType.PRE_MARKET_AFTER),
    ANPAN_ONE_DAY(ChartType.ANPAN_ONE_DAY),
    FIVE_DAY(ChartType.FIVE_DAY),
    HK_FIVE_DAY(ChartType.HK_FIVE_DAY),
    US_FIVE_DAY(ChartType.US_FIVE_DAY);

    val pointNum: Int
        get() = type.pointNum
}
