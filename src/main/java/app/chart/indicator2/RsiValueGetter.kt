/*
 * Reads rsi.rsiN3 as a Float, or NaN when that chain is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

val RsiValueGetter = { it: CandleData ->
    (it.rsi?.rsiN3 ?: Float.NaN.toDouble()).toFloat()
}
