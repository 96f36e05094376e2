/*
 * Supplies a fill Paint in the configured volume color, read from the shared config each time it
 * is invoked.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

internal object ConfigVolumePaint : () -> Paint {
    override fun invoke(): Paint {
        return PaintFactory.createFillPaint(
            ChartConfigHolder.config.volumeColor
        )
    }
}
