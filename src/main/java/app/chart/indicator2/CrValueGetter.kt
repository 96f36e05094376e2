package app.chart.indicator2

import app.chart.model.CandleData

/**
 * 能量带 MA3
 */
val CrValueGetter = { item: CandleData ->
    (item.cr?.crN3 ?: Float.NaN.toDouble()).toFloat()
}
