/*
 * Returns a new fill paint in the configured dim color each time it is invoked.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

object PaintSupplierN : () -> Paint {
    override fun invoke(): Paint {
        return PaintFactory.createFillPaint(ChartConfigHolder.config.dimColor)
    }

}
