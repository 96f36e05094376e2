/*
 * Returns a candle's VR value as Float, or NaN when vr or its value is null.
 */
package app.chart.indicator2

import app.chart.model.CandleData

internal object VrValue : ((CandleData) -> Float) {
	override fun invoke(it: CandleData): Float = it.vr?.vr?.toFloat() ?: Float.NaN
}
