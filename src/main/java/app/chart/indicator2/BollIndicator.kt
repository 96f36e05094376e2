/*
 * Draws Boll middle, upper and lower lines as three child line renderers and builds their one-line
 * legend. reset, run once from init, rebuilds the legend colour spans from the Boll colours and
 * registers the renderers; getLabel fills the shared builder with the periods and the three
 * values, or with dashes when the candle has no Boll data.
 */
package app.chart.indicator2

import android.text.SpannableStringBuilder
import app.chart.indicator.ChartConfigHolder
import app.indicator.BollIndicator as BollSetting
import app.chart.model.CandleData
import app.chart.paint.NumberFormatter
import app.chart.paint.SpanUtils
import app.chart.render.CompositeRenderer
import app.chart.render.DateLineRenderer
import app.chart.view.OffsetColorSpan

class BollIndicator : CompositeRenderer<CandleData>() {

    private val formatter = NumberFormatter("0.000", 3)
    private var lines: Array<OffsetColorSpan> = emptyArray()

    init {
        reset()
    }

    override fun reset() {
        lines = ChartConfigHolder.config.bollColors.map {
            OffsetColorSpan(it, 10)
        }.toTypedArray()
        renderers.put("nMB", DateLineRenderer(BollUpperGetter, PaintProvider0))
        renderers.put("nUP", DateLineRenderer(BollLowerGetter, UpPaintSupplier))
        renderers.put("nDN", DateLineRenderer(BollLowerGetter2, DownPaintSupplier))
    }

    override fun formatValue(value: Double): String? {
        return formatter.format(value)
    }

    override fun getLabel(kline: CandleData): SpannableStringBuilder? {
        // The inherited builder is reused across calls, so the returned object is overwritten by
        // the next getLabel.
        builder.clear()
        builder.append("(${BollSetting.period1},${BollSetting.period2})  ")
        // For periods 20 and 2 the prefix is "(20,2)  " and start is 8, the offset handed to
        // SpanUtils with the colour spans.
        val start = builder.length
        kline.boll.let {
            if (it == null) {
                SpanUtils.appendStyledText(builder, lines, start, "MID:-", "UPPER:-", "LOWER:-")
            } else {
                SpanUtils.appendStyledText(builder, lines, start, "MID:" + formatValue(it.middle.toDouble()), "UPPER:" + formatValue(it.upper.toDouble()), "LOWER:" + formatValue(it.lower.toDouble()))
            }
        }
        return builder
    }

    override val labelCount: Int get() = 1

    companion object {
        var SEPARATOR: String = " "
    }
}
