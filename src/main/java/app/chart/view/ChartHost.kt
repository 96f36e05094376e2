package app.chart.view

import android.graphics.Matrix

import app.chart.model.DataItem
import app.chart.render.ChartRender

import com.jalravex.chart.view.DataChartGroup

/**
 * A chart part placed in a DataChartGroup and drawn by its render.
 */
interface ChartHost<T : DataItem> {

    /**
     * Setting null clears the parent group.
     */
    var mChartParent: DataChartGroup<T>?

    /**
     * The entry may be null even when an index is given.
     */
    fun highlightEntry(index: Int, entry: T?)

    val render: ChartRender<T>

    fun applyMatrix(params: Matrix, scaleX: Float, scaleY: Float)
}
