package app.chart.indicator2

import app.chart.model.CandleData

/**
 * SAR
 */
object SarValueGetter : (CandleData) -> Float by { kline -> kline.sar?.sarUp?.toFloat() ?: Float.NaN }
