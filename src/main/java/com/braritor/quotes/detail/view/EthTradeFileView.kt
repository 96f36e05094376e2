/*
 * One price level of an order book side. It shows the level number, the price, an abbreviated
 * commission amount and, in hk mode, an order count. Each bind compares the new item's commission
 * with the previously bound item to set isUp, and colors the price against preClose. The inner
 * holder then flashes an up or down gradient on diff_mark, and ClearBackgroundListener removes
 * that gradient when the fade ends. isBuy is fixed at construction and picks the badge and row
 * background colors.
 */
package com.braritor.quotes.detail.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import app.chart.paint.ViewUtils
import app.ui.NumberFormats
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.data.HandicapItemBean
import com.braritor.quotes.R
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils

/**
 * 盘口
 */
class EthTradeFileView(private val isBuy: Boolean, context: Context) : FrameLayout(context) {
    fun getHk(): Boolean {
        return hk
    }

    fun setHk(hk: Boolean) {
        this.hk = hk
    }

    var viewHolder: EthTradeFileView.UpDownAnimationHolder
    /**
     * While null, bind leaves the price text color unchanged.
     */
    var preClose: Double? = null
    private var hk: Boolean = false
    /**
     * The item from the previous bind; its commission is the baseline for the next up/down
     * comparison.
     */
    var oldItem: HandicapItemBean? = null

    /**
     * Index 0 is the unchanged color, 1 the falling color and 2 the rising color, read once when
     * the row is created.
     */
    val colors = intArrayOf(
        MarketUtils.getChangeColorDirect(BaseApplication.getInstance(), 0.0),
        MarketUtils.getChangeColorDirect(BaseApplication.getInstance(), -1.0),
        MarketUtils.getChangeColorDirect(BaseApplication.getInstance(), 1.0)
    )

    init {
        val view = ViewUtils.inflateIntoGroup(this, R.layout.item_eth_trade_files2, attachToRoot = true)
        viewHolder = UpDownAnimationHolder(view)
        val handicapNum = viewHolder.getView<TextView>(R.id.handicap_num)
        if(isBuy){
            handicapNum?.setBackgroundResource(R.drawable.lite_drawable_circle_ff8e02_2dp)
        }else{
            handicapNum?.setBackgroundResource(R.drawable.lite_drawable_circle_2e94ff_2dp)
        }
        // This background is the same for buy and sell rows.
        viewHolder.getView<View>(R.id.handicap_bg)?.setBackgroundResource(R.color.lite_trade_handicap_left)
    }

    fun bind(position: Int, item: HandicapItemBean?) {
        val handicapNum = viewHolder.getView<TextView>(R.id.handicap_num)
        handicapNum?.text = "${position + 1}"
        // isUp is only written when both items exist. Example: the old commission is 120.5 and the
        // new one is 80, so isUp is false. Equal amounts give null, and a first bind leaves isUp
        // as it arrived.
        if (oldItem != null && item != null) {
            val oldComission = oldItem!!.commission.toFloat()
            val comission = item.commission.toFloat()
            if (oldComission > comission) {
                item.isUp = false
            } else if (oldComission < comission) {
                item.isUp = true
            } else {
                item.isUp = null
            }
        }
        // Even a null item replaces the baseline, so the bind after a null does no comparison.
        oldItem = item

        // The level whose position is 1 gets the highlighted variant; a null item falls to the
        // plain color.
        if(isBuy){
            if (item?.position == 1){
                setBackgroundResource(R.color.lite_trade_handicap_left1)
            }else{
                setBackgroundResource(R.color.lite_trade_handicap_left)
            }
        }else{
            if (item?.position == 1){
                setBackgroundResource(R.color.lite_trade_handicap_right1)
            }else{
                setBackgroundResource(R.color.lite_trade_handicap_right)
            }
        }
        if (item != null) {
            viewHolder.setText(R.id.handicap_price, NumberFormats.formatDecimalString(item.price, 3, false))
            // The commission is truncated before abbreviation, so "12.9" becomes "12".
            viewHolder.setText(R.id.handicap_right_num2, NumberFormats.formatStringAbbreviated(item.commission.toFloat().toInt().toString()))

            if (preClose != null) {
                when {
                    // Example: preClose is 100, so a price of "101.5" uses colors[2] and "99" uses
                    // colors[1].
                    item.price.toDouble() > preClose!! -> {
                        viewHolder.setTextColor(R.id.handicap_price, colors[2])
                    }
                    item.price.toDouble() < preClose!! -> {
                        viewHolder.setTextColor(R.id.handicap_price, colors[1])
                    }
                    else -> {
                        viewHolder.setTextColor(R.id.handicap_price, colors[0])
                    }
                }
            }

            if (getHk()) {
                // The order count is shown only in hk mode with a non-empty orderNum; every other
                // case passes false and hides it.
                if (!item.orderNum.isNullOrEmpty()) {
                    viewHolder.setGone(R.id.handicap_right_num,true)
                    viewHolder.setText(R.id.handicap_right_num, item.orderNum!!.toFloat().toInt().toString())
                }else{
                    viewHolder.setGone(R.id.handicap_right_num,false)
                }
            } else {
                viewHolder.setGone(R.id.handicap_right_num,false)
            }
            // Only non-null items reach the animation. A null isUp leaves the last direction and
            // any running flash alone.
            viewHolder.updateDirection(item)
        }
    }

    inner class UpDownAnimationHolder(view: View) : BaseViewHolder(view) {
        /**
         * Remembers the direction of the latest flash, so repeated ticks in the same direction do
         * not restart it.
         */
        private var direction = 0 //上涨1，下跌-1
        private var animator: ObjectAnimator? = null

        fun isVisible(v: View): Boolean {
            val r = Rect()
            // Returns false when the view is fully clipped or off screen, which skips the flash.
            return v.getLocalVisibleRect(r)
        }

        fun updateDirection(item: HandicapItemBean) {
            try {
                if (item.isUp == true) {
                    // A new flash starts only when the direction changes or no flash is running.
                    if (direction != 1 || animator == null || !animator!!.isRunning) {
                        direction = 1
                        animator = animate(animator, getView(R.id.diff_mark), R.drawable.shape_item_push_up_gradient_bg)
                    }
                } else if (item.isUp == false) {
                    if (direction != -1 || animator == null || !animator!!.isRunning) {
                        direction = -1
                        animator = animate(animator, getView(R.id.diff_mark), R.drawable.shape_item_push_down_gradient_bg)
                    }
                }
            } catch (e: Exception) {

            }
        }

        // Flashes the given background on the view, only while it is visible on screen
        fun animate(oldAnimator: ObjectAnimator?, view: View, resId: Int): ObjectAnimator? {
            // If the view is not visible, the old animator (now canceled) is returned unchanged.
            var result = oldAnimator
            result?.run{
                if (this.isRunning) {
                    // Cancel must come before the new background is set, because canceling fires
                    // the old listener's end callback, which clears the background.
                    cancel()
                }
            }
            if (isVisible(view)) {
                view.setBackgroundResource(resId)
                // Alpha rises from 0 to 1 and falls back to 0 over 750 ms, peaking at 375 ms.
                result = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f)
                result.interpolator = LinearInterpolator()
                result.duration = 750
                result.addListener(ClearBackgroundListener(view))
                result.start()
            }
            return result
        }
    }
}

/**
 * Only the end callback acts. It removes the flash background so the view shows nothing between
 * flashes.
 */
internal class ClearBackgroundListener(private val view: View) : Animator.AnimatorListener {


    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // Also runs after a cancel, since a canceled animator still reports its end.
        view.background = null
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
