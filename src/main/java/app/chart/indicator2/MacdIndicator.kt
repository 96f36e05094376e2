/*
 * Shows MACD as two bar sets and two lines, with a coloured legend. reset rebuilds spans from
 * config.macdColors and registers MACD_UP and MACD_DOWN boxes, which both read MacdValue but use
 * different drawers and paints. It also adds a DEM line from the dea value and a DIFF line from
 * dif. getLabel writes the three periods, then the DIF, DEA and MACD texts.
 */
package app.chart.indicator2

import android.text.SpannableStringBuilder
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.NumberFormatter
import app.chart.paint.SpanUtils.appendStyledText
import app.chart.render.BoxRenderer
import app.chart.render.CompositeRenderer
import app.chart.render.DateLineRenderer
import app.chart.view.OffsetColorSpan

/**
 * 平滑异同移动平均线
 */
class MacdIndicator : CompositeRenderer<CandleData>() {
    private val formatter = NumberFormatter("0.000", 3)
    override val labelCount: Int = 3
    private var spans = arrayOf<OffsetColorSpan>()

    init {
        reset()
    }

    override fun reset() {
        // 2.初始化spans
        spans = ChartConfigHolder.config.macdColors.map { OffsetColorSpan(it, 10) }.toTypedArray()

        renderers["MACD_UP"] = BoxRenderer(MacdValue, MacdPositiveDrawer, MainPaint)
        renderers["MACD_DOWN"] = BoxRenderer(MacdValue, MacdBarDrawer, ValuePaint2)
        renderers["DEM"] = DateLineRenderer(MacdValueGetter, PaintFromR0)
        renderers["DIFF"] = DateLineRenderer({ it.macd?.dif?.toFloat() ?: Float.NaN }, Paint1Provider)
    }

    override fun formatValue(value: Double): String? {
        return formatter.format(value)
    }

    override fun getLabel(kline: CandleData): SpannableStringBuilder? {
        builder.clear()
        // The periods are read from app.indicator.MacdIndicator, written out in full because this
        // class shares its simple name; for example, 12, 26 and 9 give "(12,26,9)  ".
        val s = app.indicator.MacdIndicator.shortPeriod
        val l = app.indicator.MacdIndicator.longPeriod
        val m = app.indicator.MacdIndicator.signalPeriod
        builder.append("($s,$l,$m)  ")

        val macd = kline.macd
        val start = builder.length
        // Without MACD data, each of the three texts shows "-" in place of a value.
        if (macd == null) {
            appendStyledText(
                builder, spans, start, "DIF:-", "DEA:-", "MACD:-"
            )
        } else {
            appendStyledText(
                builder,
                spans,
                start,
                "DIF:" + formatter.format(macd.dif),
                "DEA:" + formatter.format(macd.dea),
                "MACD:" + formatter.format(macd.macd)
            )
        }
        return builder
    }

    companion object {
        private var separator = ""
    }
}
