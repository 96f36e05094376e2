package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

internal object DmaPaintProvider : () -> Paint {
    /**
     * A new Paint is built on each call from the first DMA colour, the one the DMA line uses.
     */
    override fun invoke(): Paint {
        return PaintFactory.createCornerStrokePaint(
            ChartConfigHolder.config.dmaColors[0]
        )
    }
}
