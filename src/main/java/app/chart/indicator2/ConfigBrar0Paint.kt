/*
 * Supplies a corner-stroke Paint in brarColors[0], read from the shared config on each call, so
 * that list needs at least one entry.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

internal object ConfigBrar0Paint : () -> Paint {
    override fun invoke(): Paint {
        return PaintFactory.createCornerStrokePaint(
            ChartConfigHolder.config.brarColors[0]
        )
    }
}
