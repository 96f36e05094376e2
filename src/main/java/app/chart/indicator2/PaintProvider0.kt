/*
 * Builds a corner stroke paint from brarColors[0] of the chart config, read on each call.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

object PaintProvider0 : () -> Paint {
    override fun invoke(): Paint = PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.brarColors[0])
}
