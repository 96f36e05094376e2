/*
 * Supplies a corner-stroke Paint in volMaColors[index], looked up in the shared config on each
 * call, so index must lie within that list.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

internal class ConfigVolumeMaPaintAt(val index: Int) : () -> Paint {
    override fun invoke(): Paint {
        return PaintFactory.createCornerStrokePaint(
            ChartConfigHolder.config.volMaColors[index]
        )
    }
}
