/*
 * Draws three rsi line layers and builds the rsi legend for a candle. reset copies the rsi colors
 * from the config into spans and registers the layers under keys R, S and I. getLabel writes a
 * header of the three configured periods, then three colored entries placed after that header.
 */
package app.chart.indicator2

import android.text.SpannableStringBuilder
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.NumberFormatter
import app.chart.paint.SpanUtils
import app.chart.render.CompositeRenderer
import app.chart.render.DateLineRenderer
import app.chart.view.OffsetColorSpan

class RsiRenderer : CompositeRenderer<CandleData>() {

    @JvmField
    val formatter = NumberFormatter("0.000", 3)
    @JvmField
    var lineSpans = arrayOf<OffsetColorSpan>()

    init {
        reset()
    }

    override fun reset() {
        lineSpans = ChartConfigHolder.config.rsiColors.map { OffsetColorSpan(it, 10) }.toTypedArray()

        renderers.put("R", DateLineRenderer(RsiKValue, RsiPaintA))
        renderers.put("S", DateLineRenderer(RsiDValue, RsiPaintB))
        renderers.put("I", DateLineRenderer(RsiValueGetter, PaintFromA2))
    }

    override fun formatValue(value: Double): String? = formatter.format(value)

    override val labelCount: Int get() = 2

    override fun getLabel(kline: CandleData): SpannableStringBuilder {
        builder.clear()

        // rsiParams must hold at least three entries, or the indexing below fails.
        val rsiConfigs = ChartConfigHolder.config.rsiParams

        val PERIOD_RSI1 = rsiConfigs[0]
        val PERIOD_RSI2 = rsiConfigs[1]
        val PERIOD_RSI3 = rsiConfigs[2]

        // With params 6, 12 and 24 the header reads (6,12,24) followed by two spaces.
        builder.append("($PERIOD_RSI1,$PERIOD_RSI2,$PERIOD_RSI3)  ")
        // offset marks where the colored entries begin, so the spans never cover the header.
        val offset = builder.length

        val rsi = kline.rsi
        if (rsi == null) {
            // When the candle has no rsi data, placeholder text is written instead of formatted
            // numbers.
            SpanUtils.appendStyledText(builder, lineSpans, offset, "RSI$PERIOD_RSI1:--", "RSI$PERIOD_RSI2:-", "RSI$PERIOD_RSI3:-")
        } else {
            SpanUtils.appendStyledText(builder, lineSpans, offset,
                "RSI$PERIOD_RSI1:${formatValue(rsi.rsiN1)}",
                "RSI$PERIOD_RSI2:${formatValue(rsi.rsiN2)}",
                "RSI$PERIOD_RSI3:${formatValue(rsi.rsiN3)}"
            )
        }

        return builder
    }

    companion object {
        @JvmField
        var SEPARATOR = " "
    }
}
