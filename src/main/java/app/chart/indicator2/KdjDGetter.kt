package app.chart.indicator2

import app.chart.model.CandleData

/**
 * D
 */
object KdjDGetter : (CandleData) -> Float by { kline -> kline.kdj?.kLine?.toFloat() ?: Float.NaN }
