/*
 * Builds a corner stroke paint from emaColors[2] of the chart config, read on each call.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

object LinePaintProvider2 : () -> Paint {
    override fun invoke(): Paint = PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.emaColors[2])
}
