/*
 * Reads a candle's first BRAR component as a Float, giving NaN when the candle has no BRAR data.
 */
package app.chart.indicator2

import app.chart.model.CandleData

// BRAR pre-computed value accessors
internal object BrarFirstValue : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return (it.getBrar()?.first ?: Float.NaN).toFloat()
    }
}
