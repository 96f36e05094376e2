/*
 * Returns a new corner stroke paint in the third configured MA color on each call. MaIndicator
 * uses it for MA_LINE_2.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

object KdjPaintSupplier : () -> Paint {
    override fun invoke(): Paint {
        return PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.maColors[2])
    }

}
