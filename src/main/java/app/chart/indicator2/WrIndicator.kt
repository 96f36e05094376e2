/*
 * Draws two WR lines as child line renderers and builds their legend from the configured WR
 * colours and periods. reset, run from init, replaces the colour spans and registers WrGetter and
 * the WR2 value with their paints; getLabel clears the shared builder and writes "(p1,p2)  ", then
 * WR1 and WR2, or dashes when the candle has no WR data.
 */
package app.chart.indicator2

import android.text.SpannableStringBuilder
import app.chart.indicator.ChartConfigHolder
import app.indicator.WrIndicator as WrSetting
import app.chart.model.CandleData
import app.chart.paint.NumberFormatter
import app.chart.paint.SpanUtils
import app.chart.render.CompositeRenderer
import app.chart.render.DateLineRenderer
import app.chart.view.OffsetColorSpan

class WrIndicator : CompositeRenderer<CandleData>() {

    val formatter = NumberFormatter("0.000", 3)
    private var lines: Array<OffsetColorSpan> = emptyArray()

    init {
        reset()
    }

    override fun reset() {
        lines = ChartConfigHolder.config.wrColors.map {
            OffsetColorSpan(it, 10)
        }.toTypedArray()
        renderers.put("nWR1", DateLineRenderer(WrGetter, LinePaintProvider5))
        renderers.put("nWR2", DateLineRenderer(Wr2ValueGetter, Wr2PaintSupplier))
    }

    override fun formatValue(value: Double): String? {
        return formatter.format(value)
    }

    override fun getLabel(kline: CandleData): SpannableStringBuilder? {
        builder.clear()
        builder.append("(${WrSetting.period1},${WrSetting.period2})  ")
        // start is the prefix length, marking where the coloured value entries begin.
        val start = builder.length
        kline.wr.let {
            if (it == null) {
                SpanUtils.appendStyledText(builder, lines, start, "WR1:-", "WR2:-")
            } else {
                SpanUtils.appendStyledText(builder, lines, start, "WR1:" + formatValue(it.wr1), "WR2:" + formatValue(it.wr2))
            }
        }
        return builder
    }

    override val labelCount: Int get() = 2

    companion object {
        var SEPARATOR: String = " "
    }
}
