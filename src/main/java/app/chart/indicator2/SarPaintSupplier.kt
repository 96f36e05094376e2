/*
 * Builds a new fill paint from the configured SAR colour on each call.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

object SarPaintSupplier : () -> Paint by {
    PaintFactory.createFillPaint(ChartConfigHolder.config.sarColor)
}
