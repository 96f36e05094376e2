package app.chart.indicator2

import app.chart.model.CandleData

/**
 * DMA2
 */
object Dma2ValueGetter : (CandleData) -> Float by { kline -> kline.dma?.ama?.toFloat() ?: Float.NaN }
