package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

/**
 * Reads dmiColors on each call. dmiColors needs at least four entries.
 */
internal object Paint3Provider : () -> Paint {
    override fun invoke(): Paint {
        return PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.dmiColors[3])
    }
}
