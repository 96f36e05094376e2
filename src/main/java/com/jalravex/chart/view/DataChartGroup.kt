/*
 * Keeps a scrollable, zoomable window of items from an AbstractItemList and draws it across the
 * child render views. A list is attached through dataChartObservable, and its callbacks
 * (setTextColor, setBorderColor, setFillColor) set start, end, chartScrollX and mScaleX, then call
 * refreshRange, notifyCurrentItem and invalidateChart in that order. Every item takes 10 x units,
 * and item i sits at scroll offset 5 - 10i. invalidateChart turns chartScrollX and mScaleX into
 * xAxisMatrix, which drawCharts passes to every render along with a y range fitted to the visible
 * items. Scale and scroll changes come back through onScaleChanged and onScrollUpdated, which
 * rebuild the window from chartScrollX.
 */
package com.jalravex.chart.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.annotation.CallSuper
import androidx.core.math.MathUtils
import app.chart.indicator.ChartConfigHolder
import app.chart.model.AbstractItemList
import app.chart.model.DataItem
import app.chart.paint.ColorTarget
import app.chart.paint.DecimalMath
import app.chart.paint.ViewUtils
import com.jalravex.chart.R
import kotlin.math.max
import kotlin.math.min

abstract class DataChartGroup<T : DataItem>(context: Context, attrs: AttributeSet?) :
        CombineChartGroup<T>(context, attrs), ColorTarget {
    /**
     * Assigning a list registers this group with it as an observer; assigning null registers
     * nothing.
     */
    var dataChartObservable: AbstractItemList<T>? = null
        set(value) {
            field = value
            value?.registerObserver(this)
        }
    /**
     * Looked up by id in onLayout when chart_xcsys_id was set, then handed to drawRange through
     * refreshRange.
     */
    internal var mXCsysView: XCsysView? = null

    /**
     * Cleared by the first animateScroll that starts the intro animation, so the animation runs at
     * most once per instance.
     */
    private var pendingAnimation = true
    private var animator: ValueAnimator? = null

    var mOnNotificationChangeListener: OnNotificationChangeListener<T>? = null
    var mOnScaleChangeListener: OnScaleChangeListener? = null

    /**
     * Number of items that fit the width. It is read from the saved config at init and recomputed
     * from the scale in onScaleChanged, where it is clamped to minSize..maxSize.
     */
    open var screenCount = 0
    /**
     * start, end and lastDataSize use Int.MIN_VALUE to mean not yet set, and handleNewsAppend,
     * findNearestIndex and refreshRange test for it.
     */
    var start = Int.MIN_VALUE
    var end = Int.MIN_VALUE
    var lastDataSize = Int.MIN_VALUE
    var maxSize = 0
    var minSize = 0
    private var chartXcsysId = -1
    /**
     * Rebuilt in invalidateChart as a translate by chartScrollX followed by a scale by mScaleX,
     * and shared by every render in drawCharts.
     */
    var xAxisMatrix = Matrix()

    /**
     * 支持刷新动画
     */
    open var supportStratAnimation: Boolean = false

    /**
     * The limits default to 185 and 20 items when the attributes are absent, and the saved screen
     * count replaces the field's 0.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DataChartGroup, 0, 0)
        maxSize = typedArray.getInt(R.styleable.DataChartGroup_max_size, 185)
        minSize = typedArray.getInt(R.styleable.DataChartGroup_min_size, 20)
        chartXcsysId = typedArray.getResourceId(R.styleable.DataChartGroup_chart_xcsys_id,
                chartXcsysId)
        typedArray.recycle()
        screenCount = ChartConfigHolder.config.getSavedScreenCount()
    }

    @CallSuper
    override fun setTextColor(dataSize: Int) {
        post { scrollToLatest() }
    }

    private fun scrollToLatest() {
        dataChartObservable?.let { dataSource ->
            if (dataSource.items.isNotEmpty()) {
                // Jumps to the newest items. With 100 items and screenCount 50, the local count is
                // 49, so end = 99 and start = max(99 - 49 + 1, 0) = 51. A width of 1000 then gives
                // mScaleX = 1000 / (490 + 10) = 2.
                val screenCount = screenCount - 1
                end = dataSource.count - 1
                start = max(end - screenCount + 1, 0)
                chartScrollX = indexToX(start)
                mScaleX = width / (screenCount * 10f * 1f + 2f + 8f)
                lastDataSize = dataSource.count
                updateScrollBounds()
                refreshRange(mXCsysView)
                notifyCurrentItem()
                invalidateChart()
            }
        }
    }

    @CallSuper
    override fun setBorderColor(dataSize: Int) {
        post { handleNewsAppend(dataSize) }
    }

    private fun handleNewsAppend(dataSize: Int) {
        dataChartObservable?.let { dataSource ->
            val screenCount = screenCount - 1
            // Re-anchors to the newest item only when nothing was shown yet or the window already
            // ended at the last item. Otherwise the scrolled position is kept, and only the bounds
            // and ranges refresh.
            if (end == Int.MIN_VALUE || end == lastDataSize - 1) {
                end = dataSource.count - 1
                start = max((end - screenCount) + 1, 0)
                chartScrollX = indexToX(start)
                mScaleX = width / (screenCount * 10f * 1f + 2f + 8f)
            }
            val sizeMessage = "onNewsAppend: size $dataSize  start : $start  end : $end"
            val timeMessage = "onNewsAppend: start : ${dataSource.getItem(start).iTime()}  end :  ${dataSource.getItem(end).iTime()}"
            // Recorded after the check above so the next append can tell whether the window still
            // trails the newest item.
            lastDataSize = dataSource.count
            updateScrollBounds()
            refreshRange(mXCsysView)
            notifyCurrentItem()
            invalidateChart()
        }
    }

    @CallSuper
    override fun setFillColor(currentIndex: Int) {
        // Acts only when the index lies inside start..end or is -1. For example, with a window of
        // 40..60, index 70 is ignored.
        if (MathUtils.clamp(currentIndex, start, end) == currentIndex || currentIndex == -1) {
            refreshRange(mXCsysView)
            notifyCurrentItem()
            invalidateChart()
        }
    }

    /**
     * Reports the item at end to the listener and highlights that item on every render view.
     */
    open fun notifyCurrentItem() {
        // end must be a valid index, 0 included.
        if (end >= 0 && end < (dataChartObservable?.items?.size ?: 0)) {
            mOnNotificationChangeListener?.onNewItem(dataChartObservable?.items?.get(end))
            mChartRenderViews.forEach {
                val entry: T? = dataChartObservable?.items?.get(end)
                it.highlightEntry(end, entry)
            }
        }
    }

    /**
     * Returns null for a null or out-of-range position.
     */
    fun getItemAt(position: Int?): T? {
        return position?.let { dataChartObservable?.items?.getOrNull(it) }
    }

    /**
     * Finds the index whose x position is nearest to the given value using binary search
     * @param value x position
     * @return index of the nearest item, or startIndex when the range cannot be searched
     */
    open fun findNearestIndex(value: Float, startIndex: Int, endIndex: Int): Int {
        // Base cases are an empty span, an unset bound, or no data recorded yet.
        if (endIndex == startIndex || endIndex == Int.MIN_VALUE || startIndex == Int.MIN_VALUE
                || lastDataSize <= 0) {
            return startIndex
        }
        if (endIndex - startIndex == 1) {
            val minIdAbs = Math.abs(value - indexToX(startIndex))
            val maxIdAbs = Math.abs(value - indexToX(endIndex))
            return if (minIdAbs < maxIdAbs) startIndex else endIndex
        }
        val index = startIndex + (endIndex - startIndex) / 2
        val index2 = indexToX(index)
        return when {
            // x falls as the index rises, so a value to the right of the midpoint lies at lower
            // indices. Both halves keep the midpoint, and the search narrows to two neighbours;
            // the nearer one wins, and a tie goes to endIndex. Example with value -25 over 0..9:
            // mid 4 (x -35) leads to 0..4, mid 2 (x -15) leads to 2..4, and mid 3 has x -25, so 3
            // is returned.
            value > index2 -> findNearestIndex(value, startIndex, index)
            value < index2 -> findNearestIndex(value, index, endIndex)
            else -> index
        }
    }

    /**
     * Without items the matrix and charts are left as they were, but the view is still
     * invalidated.
     */
    override fun invalidateChart() {
        if (dataChartObservable != null) {
            if (dataChartObservable!!.count > 0) {
                xAxisMatrix.reset()
                // Translate before scale, so an x maps to (x + chartScrollX) * mScaleX.
                xAxisMatrix.postTranslate(chartScrollX, 0f)
                xAxisMatrix.postScale(mScaleX, 1f, 0f, 0f)
                animateScroll()
            }
            invalidate()
        }
    }

    override fun onScaleChanged(scaleX: Float, lastScaleX: Float) {
        // Inverts the mScaleX formula. A width of 1000 at scaleX 2 gives (500 - 2) / 10 = 49.8,
        // which truncates to 49.
        screenCount = ((width / scaleX - 2f) / 10f).toInt()
        ChartConfigHolder.config.saveScreenCount(screenCount)
        mOnScaleChangeListener?.onScaleChange()
        screenCount = MathUtils.clamp(screenCount, minSize, maxSize)

        // The lowest scroll offset, which stops scrolling once the last screenCount items are in
        // view.
        minScrollX = indexToX(max((dataChartObservable?.count ?: 0) - screenCount, 0))
        // keep the correlation coordinates invariant
        val moveX = (chartScrollX - indexToX(end)) * (1 - scaleX / lastScaleX)
        // set base coordinate as right end
        chartScrollX += moveX
        onScrollUpdated()
    }

    override fun onScrollUpdated() {
        val dataSize = dataChartObservable?.count ?: 0
        // start is the item nearest the scroll offset, and end lies screenCount items further,
        // capped at the last index.
        start = findNearestIndex(chartScrollX, 0, dataSize - 1)
        end = min(start + screenCount, dataSize - 1)
        notifyCurrentItem()
        refreshRange(mXCsysView)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Searched only once, after layout, so that the sibling view is attached to the parent.
        if (chartXcsysId != -1 && mXCsysView == null) {
            mXCsysView = ViewUtils.findViewInParent(this, chartXcsysId) as XCsysView?
        }
    }

    override fun refreshAll() {
        super.refreshAll()
        notifyCurrentItem()
    }

    fun updateScrollBounds() {
        // maxScrollX 5 equals indexToX(0), which makes the first item the leftmost stop. The scale
        // limits fit maxSize items when fully zoomed out and minSize items when fully zoomed in. A
        // width of 1000 gives 1000 / 1860 ≈ 0.54 and 1000 / 210 ≈ 4.76.
        minScrollX = indexToX(max((dataChartObservable?.count ?: 0) - screenCount + 1, 0))
        maxScrollX = 5f
        minScaleX = width / (maxSize * 10f * 1f + 2f + 8f)
        maxScaleX = width / (minSize * 10f * 1f + 2f + 8f)
    }

    fun animateScroll() {
        // There is nothing to draw until end holds an index.
        if (end < 0) return
        dataChartObservable?.let { dataSource ->
            if (pendingAnimation && supportStratAnimation) {
                pendingAnimation = false
                // Grows the drawn end from start towards start + screenCount over 500 ms, never
                // past end, so items appear from left to right.
                animator = ValueAnimator.ofInt(start, start + screenCount)
                animator?.apply {
                    duration = 500
                    addUpdateListener {
                        val animatedValue = animatedValue as Int
                        drawCharts(dataSource, min(end, animatedValue))
                    }
                    start()
                }
            } else {
                drawCharts(dataSource, end)
            }
        }
    }

    /**
     * The parameter end only limits which items are drawn. The min/max scan uses this.end, so the
     * y range stays that of the whole window while animateScroll reveals the items.
     */
    fun drawCharts(datas: AbstractItemList<T>, end: Int) {
        for (chartRender in mChartRenderViews) {
            val render = chartRender.render
            var max = Float.NaN
            var min = Float.NaN
            for (i in this.start..this.end) {
                if (i < datas.count) {
                    val item = datas.getItem(i)
                    max = DecimalMath.maxOf(max, render.getMaxValue(item))
                    min = DecimalMath.minOf(min, render.getMinValue(item))
                }
            }
            val diff = max - min
            // Adds 5% of the range on each side, or 5% of the magnitude of max (1 for all zeros)
            // when all values are equal: 100..110 becomes 99.5..110.5.
            val padding = if (diff != 0f) diff * 0.05f else if (max != 0f) Math.abs(max) * 0.05f else 1f
            max += padding
            min -= padding
            for (i in start..end) {
                if (i < datas.count) {
                    val item = datas.getItem(i)
                    // x is the centre of slot i, at 10 units per item, and only the first drawn
                    // item is flagged.
                    render.drawHighlight(i == start, 10f * (i + 0.5f), item, max, min)
                }
            }
            // Applies the shared x transform together with this render's padded y range.
            chartRender.applyMatrix(xAxisMatrix, max, min)
        }
    }

    /**
     * Because chartScrollX = indexToX(start), the centre of start, 10(start + 0.5), lands at 10
     * before scaling.
     */
    open fun indexToX(index: Int) = index * -10f + 5f

    open fun transformY(setOriginY: Float): Float {
        val mapPoints = floatArrayOf(0f, setOriginY)
        // With no main chart or no axis matrix, the input is returned unchanged.
        mainChartView?.mAxisMatrix?.mapPoints(mapPoints)
        return mapPoints[1]
    }

    open fun screenXToValue(x: Float): Float {
        // At x = 0 this gives chartScrollX + 10, and each screen pixel lowers the result by 1 /
        // mScaleX.
        return chartScrollX + 10f - x / mScaleX
    }

    abstract fun drawRange(xCsysView: XCsysView?, minX: T, maxX: T)

    /**
     * 刷新区域
     */
    fun refreshRange(xCsysView: XCsysView?) {
        // Skipped while start or end is unset or the list is empty.
        if (end != Int.MIN_VALUE && start != Int.MIN_VALUE
                && dataChartObservable?.items?.isEmpty() != true) {
            dataChartObservable?.items?.let {
                drawRange(xCsysView, it[start], it[end])
            }
        }
    }

    interface OnNotificationChangeListener<T : DataItem> {
        fun onNewItem(newItem: T?)
    }

    interface OnScaleChangeListener {
        fun onScaleChange()
    }
}
