/*
 * Gives macd.dea as a Float for the DEM line, or NaN when there is no MACD data.
 */
package app.chart.indicator2

import app.chart.model.CandleData

val MacdValueGetter = { it: CandleData ->
    (it.macd?.dea ?: Float.NaN).toFloat()
}
