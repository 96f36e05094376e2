/*
 * Coordinates the K-line main view and its indicator sub-charts. Crosshair labels and values come
 * from the close and time of the item under the cross line. Candle mode switches the main view
 * between style 2 and line style 5 while showing or hiding the "KLINE_TECH_TAG" renderer.
 * Sub-charts get indicator styles from ChartConfigHolder.config.periodA when their count changes,
 * and refreshAll reapplies the configured candle mode and screen count.
 */
package com.jalravex.chart.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.math.MathUtils
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.ViewUtils
import app.chart.render.ChartRender
import app.chart.render.CompositeRenderer
import app.chart.render.KLineCompositeRenderer
import java.text.SimpleDateFormat
import java.util.Locale

class KlineView(context: Context, attrs: AttributeSet) :
    ChartCrossLineGroup<CandleData>(context, attrs) {

    override
    var timeFormat: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)

    /**
     * 是否替代成交量这个脚标 :
     */
    var isReplaceVol = false

    /**
     * The choice is written back to config before switching, so refreshAll, which reads that flag,
     * reapplies the same mode.
     */
    var isShowCandle: Boolean = ChartConfigHolder.config.showCandleByDefault
        set(showCandle) {
            field = showCandle
            ChartConfigHolder.config.showCandleByDefault = showCandle
            mOnScaleChangeListener?.onScaleChange()
            if (showCandle) {
                switchToKline()
            } else {
                switchToLine()
            }
        }

    /**
     * Returns three entries with the date last, and an index past the list yields null. Left of
     * centre the close goes in slot 1, otherwise in slot 0: with width 1000, x 300 gives [null,
     * close, date] and x 700 gives [close, null, date].
     */
    public override fun getCrossLineLabels(x: Float, crossLineIndex: Int): Array<String?>? {
        val observable = dataChartObservable
        if (observable != null) {
            val items = observable.items
            if (items != null) {
                val item = items.getOrNull(crossLineIndex) ?: return null
                // Stays "--" unless the main view uses a KLineCompositeRenderer, and a missing
                // "CANDLE" renderer makes it null.
                var closeString: String? = "--"
                val mainView: ChartRenderView<*>? = mainChartView
                if (mainView != null && mainView.render is KLineCompositeRenderer) {
                    val renderer: ChartRender<CandleData>? =
                        (mainView.render as KLineCompositeRenderer).renderers["CANDLE"]
                    closeString = renderer?.formatValue(item.iClose().toDouble())
                }
                return if (x < width / 2) {
                    arrayOf(null, closeString, timeFormat.format(item.iTime()))
                } else {
                    arrayOf(closeString, null, timeFormat.format(item.iTime()))
                }
            }
        }
        return null
    }

    public override fun getCrossLineValue(x: Float, crossLineIndex: Int): Float? {
        val observable = dataChartObservable
        if (observable != null) {
            val items = observable.items
            if (items != null) {
                val item = items.getOrNull(crossLineIndex) ?: return null
                return item.iClose()
            }
        }
        return null
    }

    fun getRenderByType(type: Int): ChartRender<CandleData>? {
        val mainView: ChartRenderView<*>? = mainChartView
        if (mainView == null || mainView !is KlineMainView) {
            return null
        }
        return mainView.getRenderForType(type)
    }

    fun refreshMainRender() {
        val mainView: ChartRenderView<*>? = mainChartView
        if (mainView == null || mainView !is KlineMainView) {
            return
        }
        mainView.updateRenders()
    }

    fun switchToKline() {
        val mainView: ChartRenderView<*>? = mainChartView
        if (mainView == null || mainView !is KlineMainView) {
            return
        }
        // Already in candle style, so the renderer swap and redraw are skipped.
        if (mainView.mCandleStyle == 2) {
            return
        }
        // The setter replaces the "CANDLE" renderer and redraws through mChartParent before the
        // tag renderer is shown.
        mainView.mCandleStyle = 2
        val compositeRenderer: CompositeRenderer<CandleData> =
            mainView.render as CompositeRenderer<CandleData>
        val tagRender: ChartRender<CandleData>? =
            compositeRenderer.renderers["KLINE_TECH_TAG"]
        tagRender?.setVisible(true)

        invalidateChart()
    }

    fun switchToLine() {
        val mainView: ChartRenderView<*>? = mainChartView
        if (mainView == null || mainView !is KlineMainView) {
            return
        }
        if (mainView.mCandleStyle == 5) {
            return
        }
        mainView.mCandleStyle = 5
        val compositeRenderer: CompositeRenderer<CandleData> =
            mainView.render as CompositeRenderer<CandleData>
        val tagRender: ChartRender<CandleData>? =
            compositeRenderer.renderers["KLINE_TECH_TAG"]
        tagRender?.setVisible(false)

        invalidateChart()
    }

    override var subChartSize: Int = 0
        set(newSize) {
            // An unchanged size returns before any sub-chart is rebuilt.
            if (newSize == field) {
                return
            }
            resizeSubCharts(newSize)
            // 设置指标类型
            val count: Int = Math.min(newSize, ChartConfigHolder.config.periodA.size)
            for (i in 0 until count) {
                val subContainer: View = findViewWithTag<View>(i)
                val techSubChartView: KlineTechSubView? =
                    ViewUtils.findFirstNested(subContainer) as KlineTechSubView?
                techSubChartView?.mTechStyle = ChartConfigHolder.config.periodA[i]
                // Queued after the style setter's own posted update, so the current item is
                // re-highlighted with the new renderer.
                techSubChartView?.post(Runnable { notifyCurrentItem() })
            }

            invalidateChart()
            field = newSize
        }

    override fun refreshAll() {
        // Goes through the setter, so the main view matches the config flag before the base
        // refresh.
        isShowCandle = ChartConfigHolder.config.showCandleByDefault
        super.refreshAll()
        // When end is Int.MIN_VALUE the screen-count reset is skipped.
        if (end != Int.MIN_VALUE) {
            if (screenCount != ChartConfigHolder.config.defaultScreenCount) {
                screenCount = ChartConfigHolder.config.defaultScreenCount
                screenCount =
                    MathUtils.clamp(screenCount, minSize, maxSize)

                //需要更新最大最小偏移量
                updateScrollBounds()
                // Scrolls so the window finishes at end: end 100 with screenCount 60 starts at
                // index 40, and end 30 clamps to 0.
                chartScrollX = indexToX(Math.max(end - screenCount, 0))
                // With width 1000 and screenCount 60 the scale is 1000 / 610, about 1.64.
                mScaleX =
                    width / (screenCount * 10.0f * 1.0f + 2.0f + 8.0f)
                onScrollUpdated()
            }
        }
    }
}
