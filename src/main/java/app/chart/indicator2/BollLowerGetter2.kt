package app.chart.indicator2

import app.chart.model.CandleData

/**
 * 下轨
 */
object BollLowerGetter2 : (CandleData) -> Float by { kline -> kline.boll?.lower ?: Float.NaN }
