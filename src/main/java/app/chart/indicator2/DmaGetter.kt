/*
 * Returns the candle's dma value as a Float, or NaN when missing.
 */
package app.chart.indicator2

import app.chart.model.CandleData

object DmaGetter : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.dma?.dma?.toFloat() ?: Float.NaN
    }
}
