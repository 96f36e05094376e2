/*
 * Base chart view that reads the ids of a title, a value and a delete view from XML attributes,
 * then looks those views up through ViewUtils.findViewInParent during layout. Each view is cached
 * once it is found and is not searched for again. When a layout pass finds at least one new view,
 * onTechViewsFound lets the subclass bind them. Subclasses also supply mChartParent and render.
 */
package com.jalravex.chart.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.chart.model.Timed
import app.chart.paint.ViewUtils
import app.chart.render.ChartRender
import com.jalravex.chart.R

abstract class CombineChartRenderView<T : Timed> : ChartRenderView<T> {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray =
            context?.obtainStyledAttributes(attrs, R.styleable.CombineChartRenderView, 0, 0)
        // A null context or a missing attribute leaves the id at -1, which turns that lookup off.
        setChartTechTitleViewId(typedArray?.getResourceId(R.styleable.CombineChartRenderView_chart_title_id, -1) ?: -1)
        setChartTechValueViewId(typedArray?.getResourceId(R.styleable.CombineChartRenderView_chart_value_id, -1) ?: -1)
        chartTechDeleteViewId = typedArray?.getResourceId(R.styleable.CombineChartRenderView_chart_delete_id, -1) ?: -1
        typedArray?.recycle()
    }


    abstract override var mChartParent: DataChartGroup<T>?

    abstract override val render: ChartRender<T>

    var mTechTitleView: TextView? = null

    private var techTitleViewId = -1

    private fun setChartTechTitleViewId(value: Int) {
        techTitleViewId = value
    }

    var mTechValueView: TextView? = null
    private var techValueViewId = -1
    private fun setChartTechValueViewId(value: Int) {
        techValueViewId = value
    }

    var mTechDeleteView: View? = null
    private var techDeleteViewId = -1
    /**
     * Changing this after the delete view was found has no effect, because onLayout only searches
     * while mTechDeleteView is null.
     */
    var chartTechDeleteViewId: Int
        get() = techDeleteViewId
        set(value) {
            techDeleteViewId = value
        }




    /**
     * Lookups repeat on every layout until they succeed, and found covers only views found in this
     * pass. If the title appears in one pass and the value in a later one, onTechViewsFound runs
     * twice. Passes that find nothing new do not call it.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        var found = false
        if (techTitleViewId != -1 && mTechTitleView == null) {
            // The view with this id must be a TextView, otherwise the cast throws.
            mTechTitleView = ViewUtils.findViewInParent(this, techTitleViewId) as TextView?
            found = mTechTitleView != null
        }
        if (techValueViewId != -1 && mTechValueView == null) {
            mTechValueView = ViewUtils.findViewInParent(this, techValueViewId) as TextView?
            found = found || mTechValueView != null
        }
        if (techDeleteViewId != -1 && mTechDeleteView == null) {
            mTechDeleteView = ViewUtils.findViewInParent(this, techDeleteViewId)
            found = found || mTechDeleteView != null
        }
        if (found) {
            onTechViewsFound()
        }
    }


    abstract fun onTechViewsFound()
}
