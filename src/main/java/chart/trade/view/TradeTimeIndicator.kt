/*
 * Places buy or sell markers on candles for a list of orders, giving each order to the first
 * candle in a pass that matches it. pendingOrders holds the orders not yet placed, and lastTime
 * holds the previous candle's time. An order lands on a candle when it falls on the same
 * yyyy/MM/dd day as the candle, or when its time lies strictly between the previous candle and
 * this one. The range test only catches orders when candles arrive in increasing time. applyMatrix
 * maps the stored points to screen space, and draw paints them.
 */
package chart.trade.view

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import app.chart.model.CandleStats
import app.chart.render.ChartRender
import app.util.ScreenUtils
import app.util.getDrawable2
import com.braritor.quotes.R
import com.jalravex.chart.model.Order
import com.jalravex.chart.model.TradeOrderDrawer
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Marks orders on a candle chart. Within one pass that starts with reset set, each order marks at most
 * one candle.
 */
class TradeTimeIndicator : ChartRender<CandleStats> {
    /**
     * Time of the previous candle in the current pass. It is 0 until the first reset.
     */
    private var lastTime: Long = 0
    private var enabled = true
    var dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
    var orders: List<Order> = ArrayList()
    /**
     * A list rather than a map, so several orders matched on one candle each add their own marker
     * at the same point.
     */
    var tradeDrawers: MutableList<TradeOrderDrawer> = ArrayList()
    val buyNormal = getDrawable2(R.drawable.ic_bs_b0)
    val buyActive = getDrawable2(R.drawable.ic_bs_b1)
    val sellNormal = getDrawable2(R.drawable.ic_bs_s0)
    val sellActive = getDrawable2(R.drawable.ic_bs_s1)
    var markRect = Rect(0, 0, ScreenUtils.dpToPx(10f), ScreenUtils.dpToPx(15f))
    var drawRect = Rect(0, 0, 0, 0)

    //临时保存的历史
    private var pendingOrders: MutableList<Order> = ArrayList()

    init {
        buyNormal?.bounds = markRect
        buyActive?.bounds = markRect
        sellNormal?.bounds = markRect
        sellActive?.bounds = markRect
    }

    override fun reset() {}
    override val labelCount: Int get() {
        return 1
    }

    override fun formatValue(value: Double): String? {
        return null
    }

    override fun getLabel(kline: CandleStats): SpannableStringBuilder? {
        return null
    }

    override fun draw(canvas: Canvas) {
        for (drawer in tradeDrawers) {
            drawRect.set(markRect)
            if (drawer.direction == 0) {
                val drawable: Drawable?
                drawable = if (drawer.data.bsFlag == "1") {
                    buyNormal
                } else {
                    sellNormal
                }
                // Direction 0 puts the bottom edge of the marker on the point. Direction 1, below,
                // puts the top edge on the point. Both are centred horizontally.
                drawRect.offset(
                    drawer.pointArray[0].toInt() - markRect.width() / 2,
                    drawer.pointArray[1].toInt() - markRect.height()
                )
                drawable?.bounds = drawRect
                drawable?.draw(canvas)
            } else {
                val drawable: Drawable?
                drawable = if (drawer.data.bsFlag == "1") {
                    buyActive
                } else {
                    sellActive
                }
                drawRect.offset(
                    drawer.pointArray[0].toInt() - markRect.width() / 2,
                    drawer.pointArray[1].toInt()
                )
                drawable?.bounds = drawRect
                drawable?.draw(canvas)
            }
        }
    }

    override fun drawHighlight(
        reset: Boolean,
        x: Float,
        kline: CandleStats,
        maxVisibleValue: Float,
        minVisibleValue: Float
    ) {
        // reset starts a new pass: pending orders are reloaded and the old markers dropped. lastTime
        // is set to this candle's time, so its time range is empty.
        if (reset) {
            lastTime = kline.iTime()
            pendingOrders.clear()
            tradeDrawers.clear()
            pendingOrders.addAll(orders)
        }
        // Matched orders are collected here and removed after the loop, because removing them from
        // pendingOrders while iterating it would throw ConcurrentModificationException.
        val list = ArrayList<Order>()
        for (order in pendingOrders) {
            val equalTime = dateFormat.format(order.businessTime) == dateFormat.format(kline.iTime())
            // Example: with the previous candle at 1000 ms and this one at 2000 ms, an order at
            // 1500 is in range. An order at 2000 fails the range test but can still match by day.
            val inRange = order.businessTime > lastTime && order.businessTime < kline.iTime()
            if (equalTime || inRange) {
                list.add(order)
                val y: Float
                val direction: Int
                // The direction depends on the close compared with the visible mid-price. With a
                // range of 100 to 200, a close of 160 is above 150 and gives 0, putting the marker
                // above the point. A close of 150 gives 1, putting it below. The anchor y is the
                // close in both cases.
                if (kline.iClose() > (maxVisibleValue + minVisibleValue) / 2) {
                    y = kline.iClose()
                    direction = 0
                } else {
                    y = kline.iClose()
                    direction = 1
                }
                tradeDrawers.add(TradeOrderDrawer(order, kline, floatArrayOf(x, y), direction))
            }
        }
        // Placed orders leave the pending list, so a later candle on the same day cannot place
        // them again until the next reset.
        pendingOrders.removeAll(list)
        lastTime = kline.iTime()
    }

    override fun getMaxValue(kline: CandleStats): Float {
        return Float.NaN
    }

    override fun getMinValue(kline: CandleStats): Float {
        return Float.NaN
    }

    override fun setVisible(visible: Boolean) {
        enabled = visible
    }

    override fun applyMatrix(mAxisMatrix: Matrix) {
        // mapPoints converts each point in place from chart values to screen coordinates.
        for (drawer in tradeDrawers) mAxisMatrix.mapPoints(drawer.pointArray)
    }

    override val isAdjustable: Boolean get() {
        return enabled
    }
}
