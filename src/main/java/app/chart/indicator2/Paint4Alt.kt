/*
 * Asks PaintFactory for a corner stroke paint in emaColors[4], read on each call. emaColors needs
 * at least five entries.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

internal object Paint4Alt : () -> Paint {
    override fun invoke(): Paint {
        return PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.emaColors[4])
    }
}
