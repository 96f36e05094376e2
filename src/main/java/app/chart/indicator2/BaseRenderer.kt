/*
 * Base for candle renderers: the companion picks a concrete renderer by type code, and the
 * defaults scale to each candle's iLow and iHigh, format through one shared formatter, and report
 * adjustability from the flag set by setVisible.
 */
package app.chart.indicator2

import android.text.SpannableStringBuilder
import app.chart.model.CandleData
import app.chart.paint.NumberFormatter
import app.chart.render.ChartRender

abstract class BaseRenderer : ChartRender<CandleData> {

    companion object IndicatorFactory {
        fun invoke(type: Int): ChartRender<CandleData> {
            // Only codes 4 and 5 get their own renderers; any other code goes to
            // CandleStickRenderer with the code passed on.
            return when (type) {
                4 -> CandlePathRenderer()
                5 -> PathLineRenderer()
                else -> CandleStickRenderer(type)
            }
        }
    }

    val formatter = NumberFormatter("0.000", 3)
    private var visible = true

    override fun setVisible(visible:Boolean) {
        this.visible = visible
    }

    override fun formatValue(value: Double): String? {
        return formatter.format(value)
    }

    override fun getMinValue(kline: CandleData): Float = kline.iLow()

    override fun getMaxValue(kline: CandleData): Float = kline.iHigh()

    override val labelCount: Int get() = 5

    override fun getLabel(kline: CandleData): SpannableStringBuilder? = null

    override val isAdjustable: Boolean
        get() = visible
}
