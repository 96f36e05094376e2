/*
 * Returns cr.crN1 as a Float, or NaN when cr or crN1 is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object CrN1Value : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.cr?.crN1?.toFloat() ?: Float.NaN
    }
}
