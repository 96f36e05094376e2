/*
 * Returns cr.crN2 as a Float, or NaN when cr or crN2 is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object CrValue : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.cr?.crN2?.toFloat() ?: Float.NaN
    }
}
