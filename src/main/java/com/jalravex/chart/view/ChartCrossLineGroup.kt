/*
 * Adds a long-press crosshair to a data chart group. A long press maps the touch x to the nearest
 * item index, stores it and calls updateCrossLine. That call clamps the index into start..end,
 * positions a sibling CrossLineView, highlights the item in every render view and reports it to
 * listeners. Touch-up clears the cross, resets the stored state and reports the last visible item
 * instead. The CrossLineView is found among the parent's children on first layout and sized to
 * this group, so the line itself is not drawn before then.
 */
package com.jalravex.chart.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.core.math.MathUtils
import androidx.core.view.children

import app.chart.model.Timed

import java.text.SimpleDateFormat

abstract class ChartCrossLineGroup<T : Timed>(context: Context, attrs: AttributeSet?) :
    DataChartGroup<T>(context, attrs) {

    /**
     * Formats the times of the two range-edge items passed to drawRange.
     */
    abstract var timeFormat: SimpleDateFormat

    interface CrossListener<T : Timed> {
        fun onCrossLineReset()
        fun onCrossLineChanged(item: T)
    }

    interface TechDeleteListener {
        fun onTechDeleted(index: Int)
    }

    /**
     * Set by a long press and cleared by onTouchUp; with lastCrossIndex and lastCrossX it lets
     * setFillColor redraw the cross at the same spot.
     */
    var isCrossLineActive = false

    var lastCrossIndex = -1

    var lastCrossX: Float = -1f

    init {
        setChildrenDrawingOrderEnabled(true)
    }

    override fun notifyCurrentItem() {
        // While the cross is shown, listeners get the crossed item, so the base class's
        // current-item notification is skipped.
        if (!isCrossLineActive) {
            super.notifyCurrentItem()
        }
    }

    private var crossLineChildIndex: Int = 0

    private var crossLineView: CrossLineView? = null

    /**
     * 提供交叉线时刻在范围内时的值
     */
    abstract fun getCrossLineValue(positionX: Float, crossLinePosition: Int): Float?

    /**
     * 更新交叉线
     *
     * @param crossLinePosition 交叉线时刻在数据源中的索引
     */
    fun updateCrossLine(
        positionX: Float,
        crossLinePosition: Int
    ) {

        if (crossLinePosition == Int.MIN_VALUE || crossLinePosition == Int.MIN_VALUE)
            return

        // Only a non-null empty list returns here; with a null list the later lookups yield null.
        if (dataChartObservable?.items?.isEmpty() == true) {
            return
        }

        // Example: with start 10 and end 40, an index of 55 becomes 40 and 3 becomes 10, so a
        // press beyond the drawn data shows the nearest edge item.
        val p = MathUtils.clamp(crossLinePosition, start, end)

        crossLineView?.apply {

            // A null value from the subclass is drawn as 0, then mapped into main-chart
            // coordinates and shifted by the chart's top to get the cross y.
            val crossValue = getCrossLineValue(positionX, p) ?: 0f

            val crossContentValue = transformY(crossValue)

            setCrossData(
                positionX,
                crossContentValue + this@ChartCrossLineGroup.mainChartRect.top,
                this@ChartCrossLineGroup.mBoundChartRects,
                this@ChartCrossLineGroup.mainChartRect,
                getCrossLineLabels(positionX, p)
            )
        }

        // 更新指标值
        mOnNotificationChangeListener?.onNewItem(dataChartObservable?.items?.get(p))

        mChartRenderViews.forEach{
            it.highlightEntry(p, dataChartObservable?.items?.get(p))
        }

        // 回调十字线时刻
        dataChartObservable?.items?.get(p)?.let { item ->
            mOnCrossListener?.onCrossLineChanged(item)
        }
    }

    var mOnCrossListener: CrossListener<T>? = null

    var mOnTechDeleteListener: TechDeleteListener? = null

    /**
     * Supplies the label text shown with the cross for the given x and clamped index.
     */
    abstract fun getCrossLineLabels(positionX: Float, crossLinePosition: Int): Array<String?>?

    override fun drawRange(drawAxis: XCsysView?, iChart: T, iChart1: T) {

        drawAxis?.apply {

            val leftSource = timeFormat.format(iChart.iTime())
            val rightSource = timeFormat.format(iChart1.iTime())

            setLabels(leftSource, rightSource)
        }
    }

    private fun findCrossLineView() {

        // Requires the parent to be a ViewGroup, or the cast throws; if several CrossLineViews
        // exist, the last one found is used.
        val group = parent as ViewGroup

        group.children.forEach {
            if (it is CrossLineView) {
                crossLineView = it
            }
        }
    }

    override fun setFillColor(x: Int) {
        super.setFillColor(x)

        // Only a fill change at the crossed index redraws the cross, reusing the stored x so the
        // line stays where it was pressed.
        if (isCrossLineActive && lastCrossIndex == x) {
            updateCrossLine(lastCrossX, lastCrossIndex)
        }
    }

    override fun onLongPressEvent(e: MotionEvent) {
        // Set before the checks below, so even a press that finds no index suppresses
        // notifyCurrentItem until touch-up.
        isCrossLineActive = true

        // The touch x is converted to a data value and matched to the nearest index between start
        // and end.
        val crossLinePosition = findNearestIndex(screenXToValue(e.x), start, end)

        "onCrossLine: $crossLinePosition"

        if (crossLinePosition == Int.MIN_VALUE || crossLinePosition == Int.MIN_VALUE)
            return

        if (dataChartObservable?.items?.isEmpty() == true) {
            return
        }

        lastCrossIndex = crossLinePosition
        lastCrossX = e.x

       updateCrossLine(e.x, lastCrossIndex)
    }

    override fun onTouchUp() {
        super.onTouchUp()

        crossLineView?.clearCross()
        isCrossLineActive = false
        lastCrossIndex = -1
        lastCrossX = -1f

        mOnCrossListener?.onCrossLineReset()

        // After release, the last visible item (end) becomes the reported and highlighted one,
        // provided a range and data exist.
        if (end != Int.MIN_VALUE && start != Int.MIN_VALUE
            && dataChartObservable?.items?.isEmpty() != true
        ) {
            mOnNotificationChangeListener?.onNewItem(dataChartObservable?.items?.get(end))
            mChartRenderViews.forEach{
                it.highlightEntry(end, dataChartObservable?.items?.get(end))
            }
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)


        if (crossLineView == null) {
            findCrossLineView()
        }

        // Fills this group's own bounds, given in local coordinates starting at 0,0.
        crossLineView?.layout(0, 0, this.width, this.height)

        crossLineChildIndex = indexOfChild(crossLineView)
    }
}
