/*
 * Builds a new fill paint from the configured fill colour on each call.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

object FillPaintSupplier : () -> Paint by {
    PaintFactory.createFillPaint(ChartConfigHolder.config.fillColor)
}
