/*
 * Builds the DMI-style sub-chart. Reset loads the label colours from dmaColors and registers four
 * line renderers. getLabel writes a period header and then the DIF and DIFMA values of one candle.
 * The constructor calls reset, so colours and renderers are in place before the first label.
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
import app.indicator.DmiIndicator

class DifMaIndicator : CompositeRenderer<CandleData>() {
    private val formatter = NumberFormatter("0.000", 3)
    /**
     * Starts empty until reset fills it. It is declared above the init block, so its initial value
     * is assigned first and does not overwrite what reset stores.
     */
    private var periods: Array<OffsetColorSpan> = emptyArray()

    init {
        reset()
    }

    override val labelCount: Int get() {
        return 2
    }

    override fun formatValue(value: Double): String? {
        return formatter.format(value)
    }

    override fun getLabel(kline: CandleData): SpannableStringBuilder? {
        // The shared builder is cleared and reused, so a returned label is overwritten by the next
        // call.
        builder.clear()
        val indicator = DmiIndicator
        // For periods 10 and 50 the header is "(10,50)  ". Its length, 9, is the offset handed to
        // appendStyledText.
        builder.append("(${indicator.period1},${indicator.period2})  ")
        var length = builder.length
        val dma = kline.dma
        if (dma == null)
            SpanUtils.appendStyledText(builder, periods, length, "DIF:-", "DIFMA:-")
        else
            SpanUtils.appendStyledText(
                builder,
                periods,
                length,
                "DIF:" + formatValue(dma.dma),
                "DIFMA:" + formatValue(dma.ama)
            )
        return builder
    }

    companion object {
        @JvmField
        var separator: String = " "
    }

    override fun reset() {
        periods = ChartConfigHolder.config.dmaColors.map { OffsetColorSpan(it, 10) }.toTypedArray()
        renderers.put("nPDI", DateLineRenderer(DmiPdiValue, ConfigDmi0Paint))
        renderers.put("nMDI", DateLineRenderer(DmiMdiValue, ConfigDmi1Paint))
        renderers.put("nADX", DateLineRenderer(DmiPlusGetter, AdxPaint))
        renderers.put("nADXR", DateLineRenderer(DmiMdiGetter, Paint3Provider))
    }
}
