/*
 * Reads a candle's second BRAR component as a Float, or NaN when the candle has no BRAR data.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object BrarSecondValue : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return (it.getBrar()?.second ?: Float.NaN).toFloat()
    }
}
