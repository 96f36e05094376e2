/*
 * Builds a chart group from an optional main layout and a configurable number of copies of a sub
 * layout, both named by XML attributes. Every ChartHost found inside them is kept in
 * mChartRenderViews, with its mChartParent pointing back at this group. After each layout pass,
 * each chart's hit rectangle, shifted by its parent's offset, is recorded in mBoundChartRects, and
 * the main chart's copy goes into mainChartRect. Single taps are passed on by their y position,
 * setting subChartSize adds or removes sub layouts, and refreshAll resets every renderer and then
 * redraws.
 */
package com.jalravex.chart.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.chart.model.Timed
import app.chart.paint.ViewUtils
import app.chart.view.ChartHost
import com.jalravex.chart.R

@SuppressLint(value = ["CustomViewStyleable"])
abstract class CombineChartGroup<T : Timed> : ScrollScaleChartGroup {

    // all chart views, include main and sub
    open val mChartRenderViews: MutableList<ChartHost<T>> = mutableListOf()

    // main chart view, if any
    var mainChartView: ChartRenderView<*>? = null

    /**
     * Stays -1 when no sub layout attribute is given, and resizeSubCharts then does nothing, so
     * subChartSize only changes the stored number.
     */
    private var subLayoutId = -1

    /**
     * resizeSubCharts compares the new size against the old field value, so the field must be
     * assigned only after that call. Assigning it first would make the resize return early. This
     * setter also runs from the constructor, after subLayoutId has been read.
     */
    open var subChartSize = 0
        set(value) {
            if (value != field) {
                resizeSubCharts(value)
                invalidateChart()
                field = value
            }
        }

    /**
     * Holds one rect per chart, in the same order as mChartRenderViews, and is rebuilt from
     * scratch in every onLayout.
     */
    val mBoundChartRects = mutableListOf<Rect>()
    var mainChartRect: Rect = Rect()

    /**
     * Scratch rect for the parent's hit rect, reused by onLayout and onSingleTapConfirmed to avoid
     * allocating on each pass.
     */
    val rectP: Rect = Rect()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombineChartGroup, 0, 0)
        val mainLayoutId = typedArray.getResourceId(R.styleable.CombineChartGroup_main_layout, -1)
        subLayoutId = typedArray.getResourceId(R.styleable.CombineChartGroup_sub_layout, -1)
        subChartSize = typedArray.getInt(R.styleable.CombineChartGroup_sub_size, 0)

        typedArray.recycle()


        // The sub layouts were already added when subChartSize was assigned above, so index 0
        // places the main layout ahead of them.
        if (mainLayoutId != -1) {
            val layout = ViewUtils.inflateIntoGroup(this, mainLayoutId)
            addView(layout, 0)
            mainChartView = ViewUtils.findFirstNested(layout) as ChartRenderView<*>
            ViewUtils.collectNested(layout, mChartRenderViews, ChartHost::class.java)
            // The cast requires the concrete subclass to also be a DataChartGroup.
            mChartRenderViews.forEach { it.mChartParent = this as DataChartGroup<T> }
        }
        mSelecedRect = Rect()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshAll()
    }


    /**
     * Only the direct parent's offset is added. For example, a chart with hit-rect top 10 inside a
     * parent whose top is 200 is recorded with top 210.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        mBoundChartRects.clear()
        mainChartRect.setEmpty()
        for (chartView in mChartRenderViews) {
            val v: View = chartView as View
            val rect = Rect()
            v.getHitRect(rect)
            // 加上父 View 的偏移，得到 rect 相对于上一级 ViewGroup 的坐标
            val parent = v.parent as View
            parent.getHitRect(rectP)
            rect.top += rectP.top
            rect.left += rectP.left
            rect.bottom += rectP.top
            rect.right += rectP.left
            mBoundChartRects.add(rect)
            // If mainChartView is not among the collected charts, mainChartRect stays empty after
            // setEmpty above.
            if (v == mainChartView) {
                mainChartRect.set(rect)
            }
        }
    }

    /**
     * Scratch rect for tap hit tests, assigned in the constructor.
     */
    var mSelecedRect: Rect

    /**
     * Each chart's rect is computed the same way as in onLayout and tested at x 0 against the
     * tap's y. Every chart that matches and implements View.OnClickListener gets onClick, and the
     * event still goes to super.
     */
    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        if (e != null) {
            for (baseView in mChartRenderViews) {
                val chartView: View = baseView as View
                chartView.getHitRect(mSelecedRect)
                val parent = chartView.parent as View
                parent.getHitRect(rectP)
                mSelecedRect.top += rectP.top
                mSelecedRect.left += rectP.left
                mSelecedRect.bottom += rectP.top
                mSelecedRect.right += rectP.left
                if (mSelecedRect.contains(0, e.y.toInt())) {
                    if (chartView is View.OnClickListener) {
                        chartView.onClick(chartView)
                    }
                }
            }
        }

        return super.onSingleTapConfirmed(e)
    }

    /**
     * Shrinking removes tags from the highest index down, so going from 3 to 1 removes tags 2 and
     * 1. Growing inflates the missing indices and appends them at the end, so going from 1 to 3
     * adds tags 1 and 2. Tags are boxed Ints, which findViewWithTag matches by equality.
     */
    fun resizeSubCharts(newSize: Int) {
        if (newSize == subChartSize || subLayoutId == -1) {
            return
        }

        if (subChartSize > newSize) {
            for (i in subChartSize - 1 downTo newSize) {
                val targetView = findViewWithTag<View>(i)
                if (targetView != null) {
                    removeView(targetView)

                    val targetChart = mutableListOf<ChartHost<T>>()
                    // Only ChartRenderView instances inside the removed layout are collected and
                    // dropped from mChartRenderViews.
                    ViewUtils.collectNested(targetView, targetChart, ChartRenderView::class.java)
                    mChartRenderViews.removeAll(targetChart)
                }
            }
        } else {
            for (i in subChartSize until newSize) {
                val targetView = ViewUtils.inflateIntoGroup(this, subLayoutId)
                targetView.tag = i
                addView(targetView, childCount)

                ViewUtils.collectNested(targetView, mChartRenderViews, ChartHost::class.java)
                // Re-assigns the parent on every chart, not only the new ones. Repeating this is
                // harmless, since the value is always this group.
                mChartRenderViews.forEach { it.mChartParent = this as DataChartGroup <T> }
            }
        }
    }

    /**
     * Also runs from onAttachedToWindow, so every renderer starts from a reset state each time the
     * group is attached.
     */
    open fun refreshAll() {
        mChartRenderViews.forEach { b ->
            b.render.reset()
        }
        invalidateChart()
    }

}
