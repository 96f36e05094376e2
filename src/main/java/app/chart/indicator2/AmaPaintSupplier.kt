/*
 * Builds a new corner stroke paint from the second DMA colour on each call.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

object AmaPaintSupplier : () -> Paint by {
    PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.dmaColors[1])
}
