/*
 * Reads vr.vrMa as a Float, or NaN when that chain is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

val VrValueGetter = { it: CandleData ->
    (it.vr?.vrMa ?: Float.NaN.toDouble()).toFloat()
}
