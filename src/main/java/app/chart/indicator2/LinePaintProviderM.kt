/*
 * Builds a fill paint from the chart config's fillColor, read at each call.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

object LinePaintProviderM : () -> Paint {
    override fun invoke(): Paint = PaintFactory.createFillPaint(ChartConfigHolder.config.fillColor)
}
