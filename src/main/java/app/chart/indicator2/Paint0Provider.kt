/*
 * Asks PaintFactory for a corner stroke paint in obvColors[0], read on each call. obvColors needs
 * at least one entry.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

internal object Paint0Provider : () -> Paint {
    override fun invoke(): Paint {
        return PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.obvColors[0])
    }
}
