/*
 * Builds a new corner stroke paint from the second WR colour on each call.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

/**
 * WR2
 */
object Wr2PaintSupplier : () -> Paint by {
    PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.wrColors[1])
}
