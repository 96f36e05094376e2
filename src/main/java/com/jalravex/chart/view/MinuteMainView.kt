/*
 * Draws the main price panel of a minute chart through a MinuteCompositeRenderer, whose "MINUTE"
 * slot holds a SimpleIndicator in five-day mode and an ExtendedIndicator otherwise. applyMatrix
 * first copies the parent group's last item's iLast() into lastValue, then lets the superclass
 * apply the matrix, then moves the close marker. drawAxisLabels and getValueColor compare each
 * axis value with lastValue to choose the label colour. The marker is a sibling BlingCloseView
 * found on layout and positioned by updateBlingClosePoint.
 */
package com.jalravex.chart.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleStats
import app.chart.render.ChartRender
import app.chart.render.MinuteCompositeRenderer
import app.chart.indicator3.ExtendedIndicator
import app.chart.indicator3.SimpleIndicator
import app.chart.paint.DecimalMath

class MinuteMainView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) : CombineChartRenderView<CandleStats>(context, attrs), View.OnClickListener {
  override val render: ChartRender<CandleStats>

  /**
   * Backing field for isFiveDayMinute; it is initialised before the init block, so the first
   * renderer is always an ExtendedIndicator.
   */
  private var fiveDayMinute = false
  /*five-day minute charts use a different MINUTE renderer*/var isFiveDayMinute: Boolean
    get() = fiveDayMinute
    set(fiveDayMinute) {
      this.fiveDayMinute = fiveDayMinute
      // The cast relies on init having installed a MinuteCompositeRenderer; the setter swaps the
      // slot but does not invalidate the view itself.
      val renderer = render as MinuteCompositeRenderer
      renderer.renderers["MINUTE"] = if (isFiveDayMinute) SimpleIndicator() else ExtendedIndicator()
    }

  init {
    render = MinuteCompositeRenderer().apply {
      renderers["MINUTE"] = if (isFiveDayMinute) SimpleIndicator() else ExtendedIndicator()
    }
  }

  override var mChartParent: DataChartGroup<CandleStats>? = null

  var lastValue: Float? = null
  override fun applyMatrix(martix: Matrix, maxValue: Float, minValue: Float) {
    // With no parent or no items, lastValue keeps whatever it held before.
    mChartParent?.let { parent ->
      parent.dataChartObservable?.items?.lastOrNull()?.let { lastValue = it.iLast() }
    }
    super.applyMatrix(martix, maxValue, minValue)
    // Runs after the superclass call so the marker is mapped once the new matrix has been handled.
    updateBlingClosePoint()
  }

  override fun onTechViewsFound() {}

  override fun highlightEntry(index: Int, t: CandleStats?) {}
  /**
   * The setter reacts only to a real change, showing or hiding the marker at once.
   */
  var showBlingClosePoint = false
    set(value) {
      if (value != field) {
        field = value
        updateBlingClosePoint()
      }
    }
  var blingCloseView: BlingCloseView? = null
  /**
   * Draws a percent-change label and a formatted price at each level; labelCount 1 gives the top,
   * 2 adds the bottom, 3 adds the middle, and more adds both quarter lines. Example: max 10 and
   * min 8 give middle 9, upper quarter 9.5 and lower quarter 8.5.
   */
  override fun drawAxisLabels(canvas: Canvas) {
    // Before a range exists the bounds are NaN, so no labels are drawn.
    if (maxValue.isNaN() || minValue.isNaN()) {
      return
    }
    var max = maxValue.toDouble()
    var color = getValueColor(maxValue)
    var strValue = DecimalMath.percentChange(maxValue, lastValue)
    drawText(canvas, strValue, halfTextH + 2, 1, color)
    render.formatValue(max)?.let { drawText(canvas, it, halfTextH + 2, color = color) }
    if (render.labelCount >= 2) {
      max = minValue.toDouble()
      color = getValueColor(minValue)
      strValue = DecimalMath.percentChange(minValue, lastValue)
      drawText(canvas, strValue, height - halfTextH - 2, 1, color)
      render.formatValue(max)?.let { drawText(canvas, it, height - halfTextH - 2, color = color) }
      if (render.labelCount >= 3) {
        val middle = (maxValue + minValue).toDouble() / 2
        var value = middle.toFloat()
        max = middle
        color = getValueColor(value)
        strValue = DecimalMath.percentChange(value, lastValue)
        drawText(canvas, strValue, height / 2f, 1, color)
        render.formatValue(max)?.let { drawText(canvas, it, height / 2f, color = color) }
        if (render.labelCount > 3) {
          // Upper quarter value, halfway between the middle and the maximum.
          max = (middle + maxValue) / 2
          value = max.toFloat()
          color = getValueColor(value)
          strValue = DecimalMath.percentChange(value, lastValue)
          drawText(canvas, strValue, height / 4f - halfTextH - 2, 1, color)
          render.formatValue(max)?.let { drawText(canvas, it, height / 4f - halfTextH - 2, color = color) }
          max = (middle + minValue) / 2
          value = max.toFloat()
          color = getValueColor(value)
          strValue = DecimalMath.percentChange(value, lastValue)
          drawText(canvas, strValue, height * 3 / 4f - halfTextH - 2, 1, color)
          render.formatValue(max)?.let { drawText(canvas, it, height * 3 / 4f - halfTextH - 2, color = color) }
        }
      }
    }
  }

  /**
   * Searches only the direct children of the parent and returns the first BlingCloseView; the cast
   * fails if this view has no ViewGroup parent.
   */
  fun findBlingCloseView(): BlingCloseView? {
    val parentView = parent as ViewGroup
    val childCount = parentView.childCount
    for (i in 0 until childCount) {
      val childView = parentView.getChildAt(i)
      if (childView is BlingCloseView) {
        return childView
      }
    }
    return null
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // The lookup repeats on each layout until a marker view is found, and the marker is placed
    // right after it is found.
    if (blingCloseView == null) {
      blingCloseView = findBlingCloseView()
      updateBlingClosePoint()
    }
  }

  /**
   * Rise colour above lastValue, fall colour below it, dim colour when equal or when lastValue is
   * null; with lastValue 9, 9.5 is rise and 8.5 is fall.
   */
  fun getValueColor(value: Float): Int {
    if (lastValue != null) {
      if (value > lastValue!!) {
        return ChartConfigHolder.config.riseColor
      } else if (value < lastValue!!) {
        return ChartConfigHolder.config.fallColor
      }
    }
    return ChartConfigHolder.config.dimColor
  }

  fun updateBlingClosePoint() {
    if (showBlingClosePoint) {
      val chartParent = mChartParent
      // An end of Int.MIN_VALUE means there is no end index, so the marker is left as it is.
      if (chartParent != null && chartParent.end != Int.MIN_VALUE) {
        val candleStats: CandleStats? = chartParent.getItemAt(chartParent.end)
        // The chart-space point is the x of the end index and that item's close, or 0 when the
        // item is missing, before mapping to screen pixels.
        val arr = floatArrayOf(chartParent.indexToX(chartParent.end), (if (candleStats == null) 0 else candleStats.iClose()).toFloat())
        mAxisMatrix.mapPoints(arr)
        blingCloseView?.updatePosition(arr[0], arr[1])
        // The marker is made visible only when the mapped point is not the origin; it is not
        // hidden otherwise.
        if (arr[0] != 0f || arr[1] != 0f) {
          blingCloseView?.visibility = VISIBLE
        }
      }
    } else {
      blingCloseView?.visibility = GONE
    }
  }

  override fun onClick(v: View?) {}
}
