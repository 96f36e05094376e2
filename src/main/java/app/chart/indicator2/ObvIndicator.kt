/*
 * Builds the OBV sub-chart. Reset loads the label colours from obvColors and registers one line
 * renderer for the moving-average OBV. getLabel writes the period header and that value for one
 * candle. The constructor calls reset before any label is built.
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

class ObvIndicator : CompositeRenderer<CandleData>() {
    private val formatter = NumberFormatter("0.000", 3)
    private var periods: Array<OffsetColorSpan> = emptyArray()

    override fun getLabel(kline: CandleData): SpannableStringBuilder? {
        // Clears the shared builder, so the returned label stays valid only until the next call.
        builder.clear()
        builder.append("(${app.indicator.ObvIndicator.period})  ")
        var length = builder.length
        val obv = kline.obv
        if (obv == null)
            // A candle without OBV data shows a dash instead of a number.
            SpanUtils.appendStyledText(builder, periods, length, "MAOBV:-")
        else
            SpanUtils.appendStyledText(
                builder,
                periods,
                length,
                "MAOBV:" + formatValue(obv.maObv)
            )
        return builder
    }

    init {
        reset()
    }

    override fun reset() {
        periods = ChartConfigHolder.config.obvColors.map { OffsetColorSpan(it, 10) }.toTypedArray()
        renderers.put("nMAOBV", DateLineRenderer(ObvValue, Paint0Provider))
    }

    override fun formatValue(value: Double): String? {
        return formatter.format(value)
    }

    override val labelCount: Int get() {
        return 2
    }
}
