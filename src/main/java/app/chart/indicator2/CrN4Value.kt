/*
 * Returns cr.crN4 as a Float, or NaN when cr or crN4 is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object CrN4Value : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.cr?.crN4?.toFloat() ?: Float.NaN
    }
}
