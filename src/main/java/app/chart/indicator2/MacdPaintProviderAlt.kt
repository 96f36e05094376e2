/*
 * Asks PaintFactory for a fill paint in macdFillColorAlt, read from the config on each call.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

internal object MacdPaintProviderAlt : () -> Paint {
    override fun invoke(): Paint {
        return PaintFactory.createFillPaint(ChartConfigHolder.config.macdFillColorAlt)
    }
}
