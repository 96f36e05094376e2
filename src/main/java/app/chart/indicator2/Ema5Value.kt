/*
 * Returns the fifth EMA entry as a Float. It returns NaN when ema is null or holds fewer than five
 * values; with four values, size 4 fails the check.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object Ema5Value : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        val size = it.ema?.values?.size ?: 0
        if (size > 4) {
            return it.ema?.values?.get(4)?.toFloat() ?: Float.NaN
        }
        return Float.NaN
    }
}
