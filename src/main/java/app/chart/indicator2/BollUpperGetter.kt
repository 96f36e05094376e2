/*
 * Returns the candle's boll middle value, or NaN when boll is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

object BollUpperGetter : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.boll?.middle ?: Float.NaN
    }
}
