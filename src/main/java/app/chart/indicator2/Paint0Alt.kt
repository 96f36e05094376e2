/*
 * Asks PaintFactory for a corner stroke paint in crColors[0], read on each call. crColors needs at
 * least one entry.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

internal object Paint0Alt : () -> Paint {
    override fun invoke(): Paint {
        return PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.crColors[0])
    }
}
