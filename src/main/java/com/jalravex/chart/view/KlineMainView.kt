/*
 * Builds the main K-line chart's renderer: a KLineCompositeRenderer that holds a candle renderer
 * under "CANDLE" and one indicator renderer for each entry of ChartConfigHolder.config.rsiOffsets,
 * keyed by that entry's decimal string. Whether each indicator is visible depends on whether
 * widthOffset contains its type. That is set at construction and again by updateRenders.
 */
package com.jalravex.chart.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.render.ChartRender
import app.chart.render.CompositeRenderer
import app.chart.render.KLineCompositeRenderer
import app.chart.indicator2.BaseRenderer
import app.chart.indicator2.BollIndicator
import app.chart.indicator2.EmaRenderer
import app.chart.indicator2.MaIndicator
import app.chart.indicator2.SarIndicator

class KlineMainView(context: Context?, attrs: AttributeSet?) :
    CombineChartRenderView<CandleData>(context, attrs), View.OnClickListener {
    override var mChartParent: DataChartGroup<CandleData>? = null

    /**
     * The initializer runs before init, so the first candle renderer is BaseRenderer.invoke(2).
     * The setter leaves the renderers alone unless render is a KLineCompositeRenderer.
     */
    var mCandleStyle = 2
        set(style) {
            if (render is KLineCompositeRenderer) {
                render.renderers["CANDLE"] =
                    BaseRenderer.invoke(style)
                mChartParent?.invalidateChart()
            }
            field = style
        }

    override val render: ChartRender<CandleData>

    init {
        val compositeRenderer: CompositeRenderer<CandleData> = KLineCompositeRenderer()

        //设置蜡烛绘制器
        compositeRenderer.renderers["CANDLE"] = BaseRenderer.invoke(mCandleStyle)

        //技术指标
        for (t in ChartConfigHolder.config.rsiOffsets) {
            val render: ChartRender<CandleData> = createRender(t)
            render.setVisible(ChartConfigHolder.config.widthOffset.contains(t))
            compositeRenderer.renderers[t.toString()] = render
        }
        render = compositeRenderer
    }

    override fun onTechViewsFound() {}
    /**
     * Uses the same type.toString() key as init, so 18 finds the entry stored under "18". The
     * result is null for any type that was not in rsiOffsets at construction.
     */
    fun getRenderForType(type: Int): ChartRender<CandleData>? {
        return (this.render as KLineCompositeRenderer).renderers[type.toString()]
    }

    override fun highlightEntry(index: Int, item: CandleData?) {
        val message = "notifyNotifiacation: $index  $item"
    }

    fun updateRenders() {
        // Only renderers created in init are toggled, and types added to rsiOffsets later have no
        // entry and are skipped.
        for (t in ChartConfigHolder.config.rsiOffsets) {
            val render =
                (this.render as KLineCompositeRenderer).renderers[t.toString()]
                    ?: continue
            render.setVisible(ChartConfigHolder.config.widthOffset.contains(t))
        }
        mChartParent?.invalidateChart()
    }

    override
    fun onClick(v: View?) {}

    companion object {
        /**
         * Unlisted types fall back to BollIndicator, so type 5 gives the same renderer class as
         * type 0.
         */
        fun createRender(type: Int): ChartRender<CandleData> {
            when (type) {
                0 -> return BollIndicator()
                190 -> return MaIndicator()
                17 -> return SarIndicator()
                18 -> return EmaRenderer()
            }
            return BollIndicator()
        }
    }
}
