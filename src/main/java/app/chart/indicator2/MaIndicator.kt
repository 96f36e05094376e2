/*
 * Draws up to six moving-average lines and writes a one-line legend that gives each enabled period
 * and its value for a candle. reset registers MA_LINE_0 to MA_LINE_5 and hides each line whose
 * maParams slot is -1. getLabel instead follows KlineEmaIndicator.maConfig, so line visibility and
 * legend entries come from separate lists. getLabel clears and refills the inherited builder, so
 * each call overwrites the previous text.
 */
package app.chart.indicator2

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.NumberFormatter
import app.chart.render.CompositeRenderer
import app.chart.render.DateLineRenderer
import app.chart.view.OffsetColorSpan
import app.indicator.KlineEmaIndicator

class MaIndicator : CompositeRenderer<CandleData>() {
    companion object

    val formatter = NumberFormatter("0.000", 3)
    var maSpans = arrayOf<OffsetColorSpan>()

    init {
        reset()
    }

    override fun reset() {
        maSpans = ChartConfigHolder.config.maColors.map { OffsetColorSpan(it, 10) }.toTypedArray()
        renderers["MA_LINE_0"] = DateLineRenderer(Ma1ValueGetter, ConfigMa0Paint).also {
            it.setVisible(ChartConfigHolder.config.maParams[0] != -1)
        }
        renderers["MA_LINE_1"] = DateLineRenderer(MaValue1, ConfigMa1Paint).also {
            it.setVisible(ChartConfigHolder.config.maParams[1] != -1)
        }
        renderers["MA_LINE_2"] = DateLineRenderer(MaValue2, KdjPaintSupplier).also {
            it.setVisible(ChartConfigHolder.config.maParams[2] != -1)
        }
        renderers["MA_LINE_3"] = DateLineRenderer(Ma3Getter, LinePaintProvider4).also {
            it.setVisible(ChartConfigHolder.config.maParams[3] != -1)
        }
        renderers["MA_LINE_4"] = DateLineRenderer(MaGetter4, Paint4Supplier).also {
            it.setVisible(ChartConfigHolder.config.maParams[4] != -1)
        }
        renderers["MA_LINE_5"] = DateLineRenderer(Ma5ValueGetter, Paint5Supplier).also {
            it.setVisible(ChartConfigHolder.config.maParams[5] != -1)
        }

    }

    override fun formatValue(value: Double): String? {
        return formatter.format(value)
    }

    override fun getLabel(kline: CandleData): SpannableStringBuilder? {
        with(builder) {
            clear()
            append(" ")
            var p = 0
            // p is the slot index into both the ma values and maSpans. It also advances for
            // skipped slots, so each entry keeps the color of its own slot.
            for (period in KlineEmaIndicator.maConfig) {
                if (period != -1 && period != 0) {
                    val maValue = kline.ma?.values?.get(p)
                    // A missing, zero or NaN value prints as --. With maConfig 5, -1, 10, the
                    // legend holds MA5 and then MA10, colored by spans 0 and 2.
                    val formattedValue = if (maValue != null && maValue != 0.0 && !maValue.isNaN()) {
                        "MA$period:${formatter.format(maValue)}"
                    } else {
                        "MA$period:--"
                    }
                    val spanStart = this.length
                    this.append(formattedValue)
                    this.setSpan(maSpans[p], spanStart, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                p++
            }
        }
        return builder
    }

    override val labelCount: Int get() {
        return 1
    }

}
