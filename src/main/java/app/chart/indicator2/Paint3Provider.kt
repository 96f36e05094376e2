package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

/**
 * Reads colorsV on each call. colorsV needs at least four entries.
 */
internal object Paint3Provider : () -> Paint {
    override fun invoke(): Paint {
        return PaintFactory.createCornerStrokePaint(ChartConfigHolder.getConfig().dmaColors[3])
    }
}
