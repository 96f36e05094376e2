/*
 * Asks PaintFactory for a corner stroke paint in macdColors[1], read on each call. macdColors
 * needs at least two entries.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

internal object Paint1Provider : () -> Paint {
    override fun invoke(): Paint {
        return PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.macdColors[1])
    }
}
