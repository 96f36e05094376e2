/*
 * Supplies a corner stroke paint from amoMaColors at an index fixed at construction. The colour is
 * read on each call, and the index must lie within amoMaColors.
 */
package app.chart.indicator2

import android.graphics.Paint
import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

internal class PaintSupplier(private val index: Int) : () -> Paint {

    override fun invoke(): Paint {
        return PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.amoMaColors[index])
    }
}
