/*
 * Builds a lighter version of `ExtendedIndicator` with three child renderers: the dashed "last"
 * line at `iLastClose`, the "AV" average line and the filled "close" `PathLineSeries`. There is no
 * "pre" line. "AV" and "close" get true as their visibility flag. Values use three decimals, and
 * the layer asks for five labels.
 */
package app.chart.indicator3

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.SpannableStringBuilder
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleStats
import app.chart.paint.NumberFormatter
import app.chart.paint.PaintFactory
import app.chart.render.CompositeRenderer
import app.chart.render.DateLineRenderer
import app.chart.render.HorizontalLineRenderer

class SimpleIndicator : CompositeRenderer<CandleStats>() {
    val formatter = NumberFormatter("0.000", 3)

    init {
        reset()
    }

    override fun reset() {
        // The dashed paint repeats 15 on and 10 off, and its colour is read from config each time
        // the lambda runs.
        renderers.put("last", HorizontalLineRenderer({ it.iLastClose() }) {
            val paint = PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.lastLineColor)
            paint.pathEffect = DashPathEffect(floatArrayOf(15f, 10f, 15f, 10f), 1f)
            return@HorizontalLineRenderer paint
        })

        renderers.put("AV", DateLineRenderer(CandleStats::iAverage, {
            return@DateLineRenderer PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.averageLineColor)
        }, true))

        // The true flag reaches `DateLineRenderer` through the `PathLineSeries` constructor. The
        // series' own `visible2` still starts as true until `setVisible` changes it.
        renderers.put("close", PathLineSeries(CandleStats::iClose, {
            val paint: Paint = PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.closeLineColor)
            paint.strokeWidth = 2f
            return@PathLineSeries paint
        }, true))
    }

    override fun formatValue(value: Double): String? {
        return formatter.format(value)
    }

    override val labelCount: Int get() {
        return 5
    }

    /**
     * Returning null means this layer adds no per-candle text label.
     */
    override fun getLabel(kline: CandleStats): SpannableStringBuilder? {
        return null
    }
}
