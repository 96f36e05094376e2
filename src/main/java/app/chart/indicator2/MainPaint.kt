/*
 * Builds a fill paint in the configured main color, reading ChartConfigHolder.config anew on each
 * call.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

internal object MainPaint : (() -> Paint) {
	override fun invoke(): Paint = PaintFactory.createFillPaint(ChartConfigHolder.config.mainColor)
}
