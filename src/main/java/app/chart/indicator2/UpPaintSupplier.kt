/*
 * Builds a new corner stroke paint from the second Boll colour on each call.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

object UpPaintSupplier : () -> Paint by {
    PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.bollColors[1])
}
