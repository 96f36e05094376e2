/*
 * Returns obv.maObv as a Float, or NaN when obv or maObv is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object ObvValue : (CandleData) -> Float {
    override fun invoke(it: CandleData): Float {
        return it.obv?.maObv?.toFloat() ?: Float.NaN
    }
}
