/*
 * Returns a new corner stroke paint in auxLineColors[2] each time it is invoked.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

object PaintSupplierV : () -> Paint {
    override fun invoke(): Paint {
        return PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.auxLineColors[2])
    }

}
