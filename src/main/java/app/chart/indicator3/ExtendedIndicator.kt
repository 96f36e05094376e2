/*
 * Builds a price chart layer from four child renderers stored in `renderers` under the keys "pre",
 * "last", "AV" and "close". "pre" and "last" are dashed horizontal lines at each candle's `iLast`
 * and `iLastClose`. "AV" is a line over `iAverage`, and "close" is a `PathLineSeries` over
 * `iClose` that also fills the area under it. The layer formats axis values through a
 * three-decimal `NumberFormatter`, asks for five labels and gives no per-candle label.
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

class ExtendedIndicator : CompositeRenderer<CandleStats>() {
    val formatter = NumberFormatter("0.000", 3)

    init {
        // `reset` runs at construction, so the child renderers are in place before any drawing
        // call reaches this object.
        reset()
    }

    override fun reset() {
        // "pre" and "last" use the same dash pattern of 15 on and 10 off, with phase 1. Each paint
        // lambda reads its colour from `ChartConfigHolder.config` whenever the lambda runs.
        renderers.put("pre", HorizontalLineRenderer({ it.iLast() }) {
            val paint = PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.preLineColor)
            paint.pathEffect = DashPathEffect(floatArrayOf(15f, 10f, 15f, 10f), 1f)
            return@HorizontalLineRenderer paint
        })
        renderers.put("last", HorizontalLineRenderer({ it.iLastClose() }) {
            val paint = PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.lastLineColor)
            paint.pathEffect = DashPathEffect(floatArrayOf(15f, 10f, 15f, 10f), 1f)
            return@HorizontalLineRenderer paint
        })

        // No visibility flag is passed here, unlike in `SimpleIndicator`, so this line and "close"
        // take the constructor defaults.
        renderers.put("AV", DateLineRenderer(CandleStats::iAverage, {
            return@DateLineRenderer PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.averageLineColor)
        }))

        // "close" is the only child with an explicit stroke width of 2. Its `PathLineSeries` also
        // draws the filled area.
        renderers.put("close", PathLineSeries(CandleStats::iClose, {
            val paint: Paint = PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.closeLineColor)
            paint.strokeWidth = 2f
            return@PathLineSeries paint
        }))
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
