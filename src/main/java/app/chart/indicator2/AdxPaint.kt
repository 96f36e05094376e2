package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

internal object AdxPaint : () -> Paint {
    /**
     * A new Paint is built on each call from the third DMI colour, the one the ADX line uses.
     */
    override fun invoke(): Paint {
        return PaintFactory.createCornerStrokePaint(
            ChartConfigHolder.config.dmiColors[2]
        )
    }
}
