/*
 * A chart layer that draws buy, sell or other markers on candles whose day matches an order.
 * drawHighlight is called with each candle's x position and the visible price range. For every
 * order on the same yyyy/MM/dd day as that candle, it stores a TradeOrderDrawer in a map keyed by
 * the day string, so each day holds at most one marker. applyMatrix then maps the stored points
 * from chart values to screen coordinates, and draw paints one drawable per map entry. The layer
 * returns NaN for its max and min values and null for its labels.
 */
package chart.trade.view

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import app.chart.model.CandleData
import app.chart.render.ChartRender
import app.util.ScreenUtils
import app.util.getDrawable2
import com.braritor.quotes.R
import com.jalravex.chart.model.Order
import com.jalravex.chart.model.TradeOrderDrawer
import java.text.SimpleDateFormat
import java.util.Locale

class TradeOrderIndicator : ChartRender<CandleData> {
    private var enabled = true
    /**
     * Orders and candles are matched by calendar day in the default time zone, so several candles
     * on one day share a single key.
     */
    var dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
    var orders: List<Order> = ArrayList()
    var traderDrawers = HashMap<String, TradeOrderDrawer>()
    val buyNormal = getDrawable2(R.drawable.ic_bs_b0)
    val buyActive = getDrawable2(R.drawable.ic_bs_b1)
    val sellNormal = getDrawable2(R.drawable.ic_bs_s0)
    val sellActive = getDrawable2(R.drawable.ic_bs_s1)
    val transferNormal = getDrawable2(R.drawable.ic_bs_t0)
    val transferActive = getDrawable2(R.drawable.ic_bs_t1)
    /**
     * The marker is 10 by 15 dp with its corner at the origin. Each draw copies it into drawRect
     * and offsets only the copy, so markRect itself never moves.
     */
    var markRect = Rect(0, 0, ScreenUtils.dpToPx(10f), ScreenUtils.dpToPx(15f))
    var drawRect = Rect(0, 0, 0, 0)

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

    override fun getLabel(kline: CandleData): SpannableStringBuilder? {
        return null
    }

    override fun draw(canvas: Canvas) {
        for (drawer in traderDrawers.values) {
            drawRect.set(markRect)
            // Direction 0 centres the marker horizontally and puts its bottom edge on the point.
            // For example, at the point (100, 200) with a 10 by 15 px mark, the marker spans 95 to
            // 105 across and 185 to 200 down.
            if (drawer.direction == 0) {
                val drawable: Drawable?
                drawable = if (drawer.data.bsFlag == "1") {
                    buyNormal
                } else if (drawer.data.bsFlag == "2") {
                    sellNormal
                } else {
                    transferNormal
                }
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
                } else if (drawer.data.bsFlag == "2") {
                    sellActive
                } else {
                    transferActive
                }
                // Direction 1 puts the top edge of the marker on the point, so the marker hangs
                // below it.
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
        kline: CandleData,
        maxVisibleValue: Float,
        minVisibleValue: Float
    ) {
        for (order in orders) {
            // s is the candle's day string and serves as the map key for this candle.
            val s = dateFormat.format(kline.iTime())
            if (dateFormat.format(order.businessTime) == dateFormat.format(kline.iTime())) {
                var y: Float
                var direction: Int
                // The marker goes to the side of the candle away from the order's price. With a
                // visible range of 100 to 200, a price of 120 gives 80 > 20, so the anchor is the
                // high with the marker above it. A price of 180, or a tie at 150, gives the low
                // with the marker below it.
                if (maxVisibleValue - order.businessPrice > order.businessPrice - minVisibleValue) {
                    y = kline.iHigh()
                    direction = 0
                } else {
                    y = kline.iLow()
                    direction = 1
                }

                //第一次进入
                if (traderDrawers[s] == null || traderDrawers[s]?.data == order) {
                    // x and y are still in chart-value units at this point. applyMatrix converts
                    // them later.
                    traderDrawers[s] = TradeOrderDrawer(order, kline, floatArrayOf(x, y), direction)
                } else {
                    //已经设定了值
                    order.bsFlag = "0"
                    // This writes "0" into the shared Order itself, so it then draws as a
                    // transfer. Nothing here removes entries; a repeat call for the same order
                    // replaces its own entry above instead.
                    traderDrawers[s] = TradeOrderDrawer(order, kline, floatArrayOf(x, y), direction)
                }
            }
        }
    }

    override fun getMaxValue(kline: CandleData): Float {
        return Float.NaN
    }

    override fun getMinValue(kline: CandleData): Float {
        return Float.NaN
    }

    override fun setVisible(visible: Boolean) {
        enabled = visible
    }

    override fun applyMatrix(mAxisMatrix: Matrix) {
        // mapPoints rewrites each pointArray in place. Only the fresh arrays that drawHighlight
        // creates start again from chart values.
        for (drawer in traderDrawers.values) mAxisMatrix.mapPoints(drawer.pointArray)
    }

    override val isAdjustable: Boolean get() {
        return enabled
    }
}
