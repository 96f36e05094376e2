/*
 * Draws the turnover sub-chart and builds its legend. reset runs once from init and again on each
 * later call. It rebuilds the colour spans from config.amoMaColors, puts three box renderers under
 * fixed keys and adds one line renderer per enabled moving-average period. getLabel then writes
 * the bar's turnover and each period's average into the inherited builder, colouring each piece
 * with the span at that period's position. Every number goes through formatNumber, which scales it
 * by a power of ten and adds a localized unit.
 */
package app.chart.indicator2

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.NumberFormatter
import app.chart.render.BoxRenderer
import app.chart.render.CompositeRenderer
import app.chart.render.DateLineRenderer
import app.chart.view.OffsetColorSpan
import app.indicator.AmoMa
import com.jalravex.chart.R
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/**
 * 成交额
 * @param showMa 是否显示成交额均线
 */
class AmoIndicator(val context: Context, private val showMa: Boolean = true) :
    CompositeRenderer<CandleData>() {
    private val formatter = NumberFormatter("0.000", 3)
    override val labelCount: Int = 1
    /**
     * Empty until reset runs; getLabel indexes it by period position, so it has to be filled
     * first.
     */
    private var spans = arrayOf<OffsetColorSpan>()

    init {
        reset()
    }

    override fun reset() {
        // 2.初始化spans
        spans = ChartConfigHolder.config.amoMaColors.map { OffsetColorSpan(it, 10) }.toTypedArray()
        // Assigning to the same keys again replaces the earlier renderers, so repeated reset calls
        // never add duplicates.
        renderers["AMO_UP"] = BoxRenderer(TurnoverValue, UpCandleDrawer, MacdPaintProviderAlt)
        renderers["AMO_DOWN"] = BoxRenderer(TurnoverValueAlt, BearCandleDrawer, ValuePaint)
        renderers["AMO_EQUAL"] = BoxRenderer(TurnoverValue2, DojiCandleDrawer, PaintSupplierN)
        // 绘制成交额的均线，使用了折线图的方式，只需要去取ma数组里面的值绘制出来
        renderers.keys.removeAll { it.startsWith("MA_LINE_") }
        // With showMa false, the MA_LINE_ entries removed just above are not added back.
        if (showMa) {
            // One MA line is added per period that is not -1, keyed, read and coloured by the
            // period's position in maConfig, as the legend is.
            AmoMa.maConfig.indices.filter { AmoMa.maConfig[it] != -1 }.forEach {
                renderers["MA_LINE_$it"] =
                    DateLineRenderer(AmoMaValueGetter(it), PaintSupplier(it))
            }
        }
    }

    override fun formatValue(value: Double): String? {
        return formatNumber(value)
    }

    /**
     * Takes the decimal exponent, picks the largest of 12, 8 or 4 not above it and divides by that
     * power of ten: 123456789 has exponent 8, so 1.23456789 is formatted and the chart_billions
     * string is appended. Zero gives log10 of -Infinity, which toInt turns into Int.MIN_VALUE, so
     * factor is 0 and the zero check returns "--". A negative value gives NaN, which toInt turns
     * into 0, so it is formatted unscaled with no unit.
     */
    fun formatNumber(value: Double): String =
        if (value.isNaN() || value.isInfinite()) {
            "--"
        } else {
            val e = floor(log10(value)).toInt()
            var factor: Int
            val unit: String
            if (e >= 12) {
                factor = 12
                unit = context.getString(R.string.chart_millions_billions)
            } else if (e >= 8) {
                factor = 8
                unit = "" + context.resources.getString(R.string.chart_billions)
            } else if (e >= 4) {
                factor = 4
                unit = "" + context.resources.getString(R.string.chart_millions)
            } else {
                factor = 0
                unit = ""
            }
            val value1 = value / 10.0.pow(factor.toDouble())
            if (value1 == 0.0) {
                "--"
            } else {
                var string = formatter.format(value1) + unit
                if (string.isEmpty()) {
                    string = "--"
                }
                string
            }
        }

    override fun getLabel(kline: CandleData): SpannableStringBuilder? {
        builder.clear()
        builder.append("AMOW:")
        builder.append(formatValue(kline.iTurnover()))

        if (showMa) {
            val ma = kline.amoMa

            // With no averages yet, each enabled period shows as, for example, "5 -- ", so the
            // legend keeps the same order and colours.
            if (ma == null) {
                var start = builder.length
                AmoMa.maConfig.indices.forEach {
                    if (AmoMa.maConfig[it] != -1) {
                        val text = AmoMa.maConfig[it].toString() + " -- "
                        val end = start + text.length
                        builder.append(text)
                        // spans is indexed by position in periods, including skipped -1 entries.
                        // config.amoMaColors needs at least as many colors as there are periods.
                        builder.setSpan(spans[it], start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        start = end
                    }
                }
            } else {
                var start = builder.length
                AmoMa.maConfig.indices.forEach {
                    if (AmoMa.maConfig[it] != -1) {
                        val text =
                            AmoMa.maConfig[it].toString() + ":" + formatValue(ma.values[it]) + " "
                        val end = start + text.length
                        builder.append(text)
                        builder.setSpan(spans[it], start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        start = end
                    }
                }
            }
        }
        return builder
    }
}
