/*
 * Adds a horizontal scroll offset and a zoom factor to GestureChartGroup. scrollBy shifts
 * chartScrollX by the drag distance divided by the zoom and clamps it to its bounds; pinch
 * gestures multiply mScaleX and clamp it the same way. Each change calls the subclass hook and
 * then invalidateChart. While a pinch is active, scrolling is refused, and onTouchUp clears both
 * gesture flags.
 */
package com.jalravex.chart.view

import android.content.Context
import android.util.AttributeSet
import android.view.ScaleGestureDetector
import androidx.core.math.MathUtils

/*chart group with horizontal scrolling and scaling*/
abstract class ScrollScaleChartGroup(context: Context, attrs: AttributeSet?) : GestureChartGroup(context, attrs) {
    /**
     * Kept within minScrollX and maxScrollX by scrollBy.
     */
    var chartScrollX = 0f
    var minScrollX = 0f
    var maxScrollX = 0f
    private var supportScroll = true
    private var supportScale = true
    var mScaleX = 1.0f
    var minScaleX = 1.0f
    /**
     * With both limits at 1.0, pinching leaves the zoom at 1.0 until a subclass widens the range.
     */
    var maxScaleX = 1.0f

    var startCrosssOrFling = false
    var startScale = false
    abstract fun invalidateChart()
    abstract fun onScrollUpdated()
    abstract fun onScaleChanged(mScaleX: Float, old: Float)
    override fun scrollBy(distanceX: Float, isFling: Boolean): Boolean {
        if (!isSupportScroll) return false
        if (startScale) {
            return false
        }

        startCrosssOrFling = true

        // Dividing by the zoom keeps the drag in chart units; at zoom 2, a 30-pixel drag from 0
        // moves the offset to -15, then clamps it.
        chartScrollX = MathUtils.clamp(chartScrollX - distanceX / mScaleX, minScrollX, maxScrollX)
        onScrollUpdated()
        invalidateChart()
        // Always true here, since the false case returned earlier.
        return isSupportScroll
    }

    override fun onTouchUp() {
        startCrosssOrFling = false
        startScale = false
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        if (!isSupportScale) return false
        val oldScale = mScaleX
        // At zoom 1.5 a factor of 1.2 gives 1.8, which is then clamped to the zoom limits.
        mScaleX = MathUtils.clamp(detector.scaleFactor * oldScale, minScaleX, maxScaleX)
        onScaleChanged(mScaleX, oldScale)
        invalidateChart()
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        if (!isSupportScale) return false
        startScale = true
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        startScale = false
    }

    open var isSupportScale: Boolean
        get() = supportScale
        set(supportScale) {
            this.supportScale = supportScale
        }
    open var isSupportScroll: Boolean
        get() = supportScroll
        set(supportScroll) {
            this.supportScroll = supportScroll
        }
}
