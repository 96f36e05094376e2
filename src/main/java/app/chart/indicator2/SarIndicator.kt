/*
 * Draws the SAR indicator as three line renderers and builds its one-line legend. reset, also run
 * from init, rebuilds the label color spans from the configured SAR colors and registers renderers
 * under sarD, sarP and sarU, all sharing SarPaintSupplier. getLabel clears and refills the
 * inherited builder with the parameters of app.indicator.SarIndicator, then appends the current
 * SAR value or a dash.
 */
package app.chart.indicator2

import android.text.SpannableStringBuilder
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.NumberFormatter
import app.chart.paint.SpanUtils
import app.chart.render.CompositeRenderer
import app.chart.render.LineRenderer
import app.chart.view.OffsetColorSpan

class SarIndicator : CompositeRenderer<CandleData>() {
    val valueFormat: NumberFormatter = NumberFormatter("0.000", 3)
    var periods: Array<OffsetColorSpan> = arrayOf()

    init {
        reset()
    }

    override fun reset() {
        periods = ChartConfigHolder.config
            .sarColors.map { color -> OffsetColorSpan(color, 10) }.toTypedArray()
        renderers["sarD"] = LineRenderer(SarGetterD, SarPaintSupplier)
        renderers["sarP"] = LineRenderer(SarGetterE, SarPaintSupplier)
        renderers["sarU"] = LineRenderer(SarValueGetter, SarPaintSupplier)
    }

    override fun formatValue(value: Double): String? {
        return valueFormat.format(value)
    }

    override fun getLabel(kline: CandleData): SpannableStringBuilder? {
        // The builder is reused on every call, so clearing it stops earlier labels from piling up.
        builder.clear()
        val label = app.indicator.SarIndicator
        builder.append("(" + label.period + "," + label.accelerationLimitPercent + "," + label.accelerationStartPercent + ")  ")
        // Offset after the parameter prefix, passed to appendStyledText as the start of the value
        // text.
        val length = builder.length

        val sar = kline.getSar()
        if (sar == null) {
            SpanUtils.appendStyledText(builder, periods, length, "BB:-")
        } else {
            SpanUtils.appendStyledText(builder, periods, length, "BB:" + formatValue(sar.getCurrentSar()))
        }
        return builder
    }

    override val labelCount: Int get() {
        return 1
    }

    companion object
}
