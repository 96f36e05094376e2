/*
 * Builds a corner stroke paint from crColors[2] of the current chart config on every call.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

internal object LinePaint2 : (() -> Paint) {
	override fun invoke(): Paint =
		PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.crColors[2])
}
