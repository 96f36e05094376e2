/*
 * Draws one bar per Operating item for its total and, on a separate vertical scale, a polyline
 * with dots and percent labels for its rate. Setting list posts updateCandles, which first builds
 * both paths in data units. It then maps them to pixels with two matrices and stores the mapped
 * dot positions and the zero line in points and origin. onDraw only replays these cached results,
 * so they reflect the view height at the moment the rebuild ran. onMeasure widens the view to one
 * partDistance slot per item.
 */
package com.braritor.quotes.detail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util.ScreenUtils
import app.base.lib.common.util.getColor3
import app.ui.UiUtils
import app.quote.format.PriceFormatter
import app.chart.paint.PaintFactory
import app.chart.paint.PathUtils
import com.braritor.quotes.R
import com.braritor.quotes.detail.bean.Operating

/**
 * 柱状图显示 total，叠加 rate 折线
 */
class SingleOperatingCandleView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
  /**
   * Every assignment, including null, schedules a rebuild, and this is the only path that
   * refreshes the cached drawing data.
   */
  var list: List<Operating>? = null; set(value) {
    field = value
    scheduleUpdate()
  }
  var candleDistance = ScreenUtils.dpToPx(8f)
  var partDistance = ScreenUtils.dpToPx(68f)
  var circleDistance = ScreenUtils.dpToPx(10f)

  private var candlePath = Path()
  private var candlePaint = PaintFactory.createFillPaint(getColor3(R.color.app_main_btn_bg))
  private val candleRect = RectF()
  private var candleMatrix = Matrix()
  private var origin = floatArrayOf(0f, 0f)
  private var dividerPaint = PaintFactory.createStrokePaintWithWidth(ScreenUtils.dpToPx(1f), getColor3(R.color.app_divider))

  private var lineMatrix = Matrix()
  private var circlePaint = PaintFactory.createFillPaint(getColor3(R.color.tra_status_special_orange))
  private var linePaint = PaintFactory.createStrokePaintWithWidth(ScreenUtils.dpToPx(1.5f), getColor3(R.color.tra_status_special_orange))
  private var linePath = Path()
  private var points = mutableListOf<FloatArray>()

  private var labelPaint = PaintFactory.createFillPaint(getColor3(R.color.w_brand_3_fill2_grey2)).apply {
    textSize = ScreenUtils.spToPx(12f).toFloat()
    textAlign = Paint.Align.CENTER
  }

  companion object {
    /**
     * Each item sits at the center of its slot, x = (index + 0.5) * partDistance, so the third
     * item is at 2.5 slots. The bar rect is centered at total/2 with height total, so in data
     * units it spans from 0 to total.
     */
    private fun updateCandles(view: SingleOperatingCandleView) {
      view.candlePath.reset()
      view.candleMatrix.reset()
      view.lineMatrix.reset()
      view.linePath.reset()
      view.points.clear()
      val items = view.list
      if (items == null || items.isEmpty()) {
        view.requestLayout()
        view.invalidate()
        return
      }
      // Seeding with 0 keeps zero inside both ranges, so bars always rise from a baseline that
      // lies within the view.
      var max = Math.max(items.first().total, 0.0)
      var min = Math.min(items.first().total, 0.0)
      var maxRate = Math.max(items.first().rate, 0.0)
      var minRate = Math.min(items.first().rate, 0.0)
      items.forEachIndexed { index, operating ->
        val height = operating.total / 2
        PathUtils.setCenteredRect(view.candleRect, (index + 0.5f) * view.partDistance, height.toFloat(),
          1.0f * view.candleDistance, operating.total.toFloat())
        max = max.coerceAtLeast(operating.total)
        min = min.coerceAtMost(operating.total)
        PathUtils.addRectF(view.candlePath, view.candleRect)

        val x = (index + 0.5f) * view.partDistance
        PathUtils.moveOrLineTo(view.linePath, x, operating.rate.toFloat())
        view.points.add(floatArrayOf(x, operating.rate.toFloat()))

        maxRate = maxRate.coerceAtLeast(operating.rate)
        minRate = minRate.coerceAtMost(operating.rate)
      }
      min = if (min > 0) 0.0 else min
      val diff = maxRate - minRate
      // Widens the rate range by 10% on each side so dots do not touch the edges; for example,
      // rates 2 to 12 become 1 to 13. When the range is flat, the padding is 10% of the value
      // instead.
      val padding = if (diff == 0.0) (maxRate * 0.1f) else (diff * 0.1f)
      maxRate += padding
      minRate -= padding
      // The translate centers the data range on height/2, then the negative scale about that
      // center flips y and stretches the range to the full height. Example with height 100, min 0
      // and max 10: translating by 45 puts 0 at 45 and 10 at 55, then scaling by -10 about 50
      // sends them to 100 and 0.
      view.candleMatrix.postTranslate(0f, ((view.height - max - min) / 2).toFloat())
      // A zero-width range uses 1 as the divisor to avoid dividing by zero.
      view.candleMatrix.postScale(1f, (-view.height / (if (max == min) 1.0 else max - min)).toFloat(), 0f, view.height / 2f)
      view.candlePath.transform(view.candleMatrix)

      // Mapping the data point (0, 0) gives the pixel y of the zero baseline, which onDraw uses
      // for the divider.
      view.origin = floatArrayOf(0.0f, 0.0f)
      view.candleMatrix.mapPoints(view.origin)

      view.lineMatrix.postTranslate(0f, ((view.height - maxRate - minRate) / 2).toFloat())
      view.lineMatrix.postScale(1f, (-view.height / (if (maxRate == minRate) 1.0 else maxRate - minRate)).toFloat(), 0f, view.height / 2f)
      view.linePath.transform(view.lineMatrix)
      // Maps the dot positions in place so they match the transformed line path.
      view.points.forEach {
        view.lineMatrix.mapPoints(it)
      }

      view.requestLayout()
      view.invalidate()
    }
  }

  /**
   * Posting defers the rebuild to the UI thread's message queue, so it runs after the current call
   * returns.
   */
  private fun scheduleUpdate() {
    this.post {
      updateCandles(this)
    }
  }

  override fun onDraw(canvas: Canvas) {
    val check = canvas.save()
    val operatingList = list

    operatingList?.let {
      canvas.drawPath(candlePath, candlePaint)
      canvas.drawPath(linePath, linePaint)
      // Drawing stops at the shorter of points and list, in case the list was replaced before its
      // rebuild has run.
      val realSize = Math.min(points.size, operatingList.size)
      if (realSize > 0) {
        for (i in 0 until realSize) {
          val x = points[i][0]
          val y = points[i][1]
          canvas.drawCircle(x, y, (circleDistance / 2).toFloat(), circlePaint)
          // Puts labels above the dots in the lower half and below the dots in the upper half, two
          // circleDistance away.
          val textY = if (y > height / 2) y - (circleDistance * 2) else y + (circleDistance * 2)
          canvas.drawText(PriceFormatter.formatPercent(operatingList[i].rate), x, textY, labelPaint)
        }
      }
    }

    canvas.drawLine(0f, origin[1], (1 * width).toFloat(), origin[1].toFloat(), dividerPaint)
    canvas.restoreToCount(check)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val desiredWidth = (list?.size ?: 0) * partDistance

    // The width is at least the screen width minus 32 dp, and the height is kept from the parent's
    // measure.
    setMeasuredDimension(Math.max(desiredWidth, UiUtils.getScreenWidth(context) - ScreenUtils.dpToPx(32f)), measuredHeight)
  }
}
