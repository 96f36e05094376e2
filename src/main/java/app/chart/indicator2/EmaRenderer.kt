/*
 * Draws six ema line layers and builds the one-line ema legend for a candle. reset runs once from
 * init and reads the chart config. It rebuilds one color span per configured ema color and
 * registers six DateLineRenderer layers under fixed keys, each pairing a value getter with a paint
 * provider. getLabel walks EmaIndicator.maConfig in order and writes one colored entry per enabled
 * period into the builder, which it clears and reuses on every call.
 */
package app.chart.indicator2

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.chart.indicator.ChartConfigHolder
import app.indicator.EmaIndicator
import app.chart.model.CandleData
import app.chart.paint.NumberFormatter
import app.chart.render.CompositeRenderer
import app.chart.render.DateLineRenderer
import app.chart.view.OffsetColorSpan

class EmaRenderer : CompositeRenderer<CandleData>() {

    @JvmField
    val formatter = NumberFormatter("0.000", 3)
    @JvmField
    var lineSpans = arrayOf<OffsetColorSpan>()

    init {
        reset()
    }

    override fun reset() {
        // The spans are rebuilt here so that a later reset picks up changed config colors; span i
        // takes emaColors[i].
        lineSpans = ChartConfigHolder.config.emaColors.map { OffsetColorSpan(it, 10) }.toTypedArray()

        renderers.put("EMA_LINE_0", DateLineRenderer(EmaFirstValue, LinePaint0))
        renderers.put("EMA_LINE_1", DateLineRenderer(Ema1ValueGetter, PaintFromQ1))
        renderers.put("EMA_LINE_2", DateLineRenderer(Ema2ValueGetter, LinePaintProvider2))
        renderers.put("EMA_LINE_3", DateLineRenderer(Ema3Getter, LinePaintProvider3))
        renderers.put("EMA_LINE_4", DateLineRenderer(Ema5Value, Paint4Alt))
        renderers.put("EMA_LINE_5", DateLineRenderer(Ma5Value, LinePaint5))
    }

    override fun formatValue(value: Double) = formatter.format(value)

    override val labelCount: Int get() = 1

    override fun getLabel(kline: CandleData): SpannableStringBuilder {
        builder.clear()

        builder.append(" ")

        var index = 0

        var start: Int

        for (period in EmaIndicator.maConfig) {

            // index is incremented before the skip, so it stays the 1-based position in maConfig.
            // With maConfig [5, 0, 10], EMA5 reads values[0] with span 0, and EMA10 reads
            // values[2] with span 2.
            index++
            if (period == -1 || period == 0) continue

            val value = kline.ema?.values?.get(index - 1)
            // A null, zero or NaN value is printed as EMA<period>:-- instead of a formatted
            // number.
            val text = if (value == null || value == 0.0 || value.isNaN()) {
                val emaLabel = "EMA$period:--"
                emaLabel
            } else {
                val emaLabel = "EMA$period:${formatter.format(value)}"
                emaLabel
            }

            start = builder.length
            builder.append(text)
            // the span follows the period's position in the config, skipped periods included
            builder.setSpan(lineSpans[index - 1], start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        }

        // The same builder instance is returned each time, so its text only holds until the next
        // getLabel call.
        return builder
    }
}
