/*
 * Builds a corner stroke paint from the second RSI color, reading the chart config on each call.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

/**
 * RSI画笔B
 */
internal object RsiPaintB : (() -> Paint) {
	override fun invoke(): Paint =
		PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.rsiColors[1])
}
