package app.chart.indicator2

import app.chart.model.CandleData

/**
 * WR2
 */
object Wr2ValueGetter : (CandleData) -> Float by { kline -> kline.wr?.wr2?.toFloat() ?: Float.NaN }
