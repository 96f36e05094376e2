/*
 * Fills rect only for negative MACD bars, passing x and half the value; a missing MACD yields NaN,
 * which fails the negative test.
 */
package app.chart.indicator2

import android.graphics.RectF
import app.chart.model.CandleData
import app.chart.paint.PathUtils

internal object MacdBarDrawer : ((RectF, Float, CandleData) -> Unit) {
	override fun invoke(
		rect: RectF, x: Float, it: CandleData
	) {
		val value = it.macd?.macd?.toFloat() ?: Float.NaN
		if (value < 0) {
			PathUtils.setCenteredRect(rect, x, value / 2, 8f, value)
		}
	}
}
