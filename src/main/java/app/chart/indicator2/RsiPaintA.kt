/*
 * Builds a corner stroke paint from the first RSI color, reading the chart config on each call.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

/**
 * RSI画笔A
 */
internal object RsiPaintA : (() -> Paint) {
	override fun invoke(): Paint =
		PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.rsiColors[0])
}
