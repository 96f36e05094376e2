/*
 * Binds one order-book level per row: a 1-based rank, the price, a truncated commission and, for
 * orderType 1, an order count. convert tints the price against referencePrice when one is set. It
 * then passes the item to the holder's updateDiffMark, which flashes an up or down gradient for
 * 750 ms. The holder keeps the last direction and animator across binds.
 */
package com.braritor.quotes.detail.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import app.ui.NumberFormats
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.data.HandicapItemBean
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2CQuickAdapter
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils

/**
 * 挂单买
 */
class EthTradeFileBuyAdapter : BaseX2CQuickAdapter<HandicapItemBean, EthTradeFileBuyAdapter.UpDownAnimationHolder>(R.layout.item_eth_trade_files) {
    // 1 条件，0 挂单
    var orderType = 0

    // 如果设置了参考价格，对比时以参考价格为基准
    var referencePrice: Double? = null

    // 0持平颜色，1下跌颜色，2上涨颜色
    val priceColors = intArrayOf(
            MarketUtils.getChangeColorDirect(BaseApplication.getInstance(), 0.0),
            MarketUtils.getChangeColorDirect(BaseApplication.getInstance(), -1.0),
            MarketUtils.getChangeColorDirect(BaseApplication.getInstance(), 1.0))

    // One row for each level in the data.
    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(helper: UpDownAnimationHolder, item: HandicapItemBean?) {
        item ?: return

        helper.apply {
            getView<TextView>(R.id.handicap_num)?.let {
                // Ranks come from adapter position, so the first row shows "1" whatever the item's
                // position field holds.
                it.text = "${adapterPosition + 1}"
            }
            getView<TextView>(R.id.handicap_num)?.let {
                it.setBackgroundResource(R.drawable.lite_drawable_circle_ff8e02_2dp)
            }

            getView<View>(R.id.handicap_bg)?.let {
                when (item.position) {
                    1 -> it.setBackgroundResource(R.color.lite_trade_handicap_left1)
                    else -> it.setBackgroundResource(R.color.lite_trade_handicap_left)
                }
            }

            val mHandicapTextPrice = R.id.handicap_price
            setText(mHandicapTextPrice, NumberFormats.formatDecimalString(item.price, 3, false))
            // Converting to Float and then Int drops any fraction, so 12.7 is abbreviated from
            // "12".
            setText(R.id.handicap_right_num2, NumberFormats.formatStringAbbreviated(item.commission.toFloat().toInt().toString()))

            // Compares the raw price, not the formatted text. With reference 100.0, a price of
            // 101.5 takes priceColors[2], 99 takes [1] and exactly 100.0 takes [0]. With no
            // reference the colour is left as the recycled row last had it.
            referencePrice?.run {
                val basePrice = this
                item.price.toDouble().let {
                    if (it > basePrice) {
                        setTextColor(mHandicapTextPrice, priceColors[2])
                    } else if (it < basePrice) {
                        setTextColor(mHandicapTextPrice, priceColors[1])
                    } else {
                        setTextColor(mHandicapTextPrice, priceColors[0])
                    }
                }
            }

            // Only orderType 1 with a non-empty orderNum passes true to setGone and fills in the
            // count; every other case passes false.
            if (orderType == 1) {
                if (!item.orderNum.isNullOrEmpty()) {
                    setGone(R.id.handicap_right_num, true)
                    setText(R.id.handicap_right_num, item.orderNum.toFloat().toInt().toString())
                } else {
                    setGone(R.id.handicap_right_num, false)
                }
            } else {
                setGone(R.id.handicap_right_num, false)
            }
            updateDiffMark(item)
        }
    }

    /**
     * Animator and direction belong to the recycled row view, not to an item, so they carry over
     * when the row is rebound to another level.
     */
    inner class UpDownAnimationHolder(view: View) : BaseViewHolder(view) {
        var animator: ObjectAnimator? = null
        var direction: Int = 0


        /**
         * 判断当前View是否在屏幕可见范围
         */
        fun isViewVisible(view: View): Boolean = view.getLocalVisibleRect(Rect())


        // 模糊闪烁 挂买
        fun updateDiffMark(item: HandicapItemBean) {
            // A same-direction update while that flash is still running returns early, so a burst
            // of rises within 750 ms gives one flash; up followed by down restarts it. An isUp of
            // null does nothing.
            try {
                when (item.isUp) {
                    true -> {
                        if (direction == 1 && animator?.isRunning == true) return
                        direction = 1
                        val handicapDiffMark = getView<View>(R.id.diff_mark)
                        animator = animateDiffMark(animator, handicapDiffMark, R.drawable.shape_item_push_up_gradient_bg)
                    }

                    false -> {
                        if (direction == -1 && animator?.isRunning == true) return
                        direction = -1
                        val handicapDiffMark = getView<View>(R.id.diff_mark)
                        animator = animateDiffMark(animator, handicapDiffMark, R.drawable.shape_item_push_down_gradient_bg)
                    }
                    null -> {}
                }
            } catch (e: Exception) {

            }
        }

        fun animateDiffMark(
                oldAnimator: ObjectAnimator?,
                diffMark: View,
                resId: Int
        ): ObjectAnimator? {
            // Cancel ends the old animator, and its listener then clears the background, so this
            // has to run before the new drawable is set.
            if (oldAnimator != null && oldAnimator.isRunning) {
                oldAnimator.cancel()
            }

            // 只当前可见才触发动画
            if (isViewVisible(diffMark)) {
                diffMark.setBackgroundResource(resId)
                // The linear 0 → 1 → 0 alpha makes the mark fully opaque at 375 ms and transparent
                // again at 750 ms.
                return ObjectAnimator.ofFloat(diffMark, "alpha", 0.0f, 1.0f, 0.0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 750
                    addListener(BuyClearBackgroundListener(diffMark))
                    start()
                }
            }
            // When the mark is off screen no flash starts, and the returned old animator is no
            // longer running, so the next same-direction update is not blocked.
            return oldAnimator
        }

        // 定义内部监听器类
        private inner class BuyClearBackgroundListener(private val view: View) : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                view.background = null // 清空背景
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            // 其他方法保持空实现
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
    }
}
