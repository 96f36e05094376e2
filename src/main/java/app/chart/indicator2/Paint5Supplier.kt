/*
 * Builds a new corner stroke paint from the MA colour at index 5 per call.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

object Paint5Supplier : () -> Paint by {
    PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.maColors[5])
}
