/*
 * Binds one order-book level per row in the same way as the buy adapter, except for a different
 * rank circle and different row colours. Each row shows a 1-based rank, the price, a truncated
 * commission and, for orderType 1, an order count. The price is tinted against referencePrice when
 * one is set. The holder flashes an up or down gradient on diff_mark for 750 ms and skips repeats
 * while a same-direction flash is running.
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

class EthTradeFileSellAdapter : BaseX2CQuickAdapter<HandicapItemBean, EthTradeFileSellAdapter.UpDownAnimationHolder>(R.layout.item_eth_trade_files) {
    // 如果设置了参考价格，对比时以参考价格为基准
    var referencePrice: Double? = null

    // 0持平颜色，1下跌颜色，2上涨颜色
    val priceColors = intArrayOf(
            MarketUtils.getChangeColorDirect(BaseApplication.getInstance(), 0.0),
            MarketUtils.getChangeColorDirect(BaseApplication.getInstance(), -1.0),
            MarketUtils.getChangeColorDirect(BaseApplication.getInstance(), 1.0))


    /**
     * A value of 1 shows the order-count column when orderNum is present; any other value hides
     * it.
     */
    var orderType = 0

    // One row for each level in the data.
    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(helper: UpDownAnimationHolder, item: HandicapItemBean?) {
        // A null item leaves the recycled row as it was last bound.
        item ?: return

        helper.apply {
            getView<TextView>(R.id.handicap_num)?.let {
                // The rank is adapterPosition + 1, so the top row reads "1" regardless of the
                // item's position field.
                it.text = "${adapterPosition + 1}"
            }
            getView<TextView>(R.id.handicap_num)?.let {
                it.setBackgroundResource(R.drawable.lite_drawable_circle_2e94ff_2dp)
            }

            getView<View>(R.id.handicap_bg)?.let {
                // Only position 1 gets its own right-side colour; every other value takes the
                // default.
                when (item.position) {
                    1 -> it.setBackgroundResource(R.color.lite_trade_handicap_right1)
                    else -> it.setBackgroundResource(R.color.lite_trade_handicap_right)
                }
            }

            val mHandicapTextPrice = R.id.handicap_price
            setText(mHandicapTextPrice, NumberFormats.formatDecimalString(item.price, 3, false))
            // Converting to Float and then Int truncates the commission, so 12.7 is abbreviated
            // from "12".
            setText(R.id.handicap_right_num2, NumberFormats.formatStringAbbreviated(item.commission.toFloat().toInt().toString()))

            // Uses the raw price. With reference 100.0, a price of 101.5 takes priceColors[2], 99
            // takes [1] and an equal price takes [0]. Without a reference the previous colour
            // stays, and setting a reference here does not refresh rows by itself.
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
     * Animator and direction belong to the recycled view and persist across rebinds to other
     * levels.
     */
    inner class UpDownAnimationHolder(view: View) : BaseViewHolder(view) {
        var animator: ObjectAnimator? = null
        var direction: Int = 0

        /**
         * 判断当前View是否在屏幕可见范围
         */
        fun isViewVisible(view: View): Boolean = view.getLocalVisibleRect(Rect())

        fun updateDiffMark(item: HandicapItemBean) {
            try {
                when (item.isUp) {
                    true -> {
                        // Same-direction updates return early while the flash runs, so rises
                        // within 750 ms give one flash. A change of direction restarts it, and an
                        // isUp of null does nothing.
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

        fun animateDiffMark(oldAnimator: ObjectAnimator?, diffMark: View, resId: Int): ObjectAnimator? {
            // Cancel ends the old animation, and its listener clears the background; doing this
            // first keeps the new drawable from being wiped.
            oldAnimator?.let {
                if (it.isRunning) {
                    it.cancel()
                }
            }

            // The mark is forced visible before the check and left visible even if no flash
            // starts.
            diffMark.visibility = View.VISIBLE
            // 只当前可见才触发动画
            if (isViewVisible(diffMark)) {
                diffMark.setBackgroundResource(resId)
                // Linear alpha 0 → 1 → 0 peaks at 375 ms and is transparent again at 750 ms.
                return ObjectAnimator.ofFloat(diffMark, "alpha", 0.0f, 1.0f, 0.0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 750
                    // 添加背景清空监听器
                    addListener(SellClearBackgroundListener(diffMark))
                    start()
                }
            }
            // When the mark is off screen, the old animator is returned no longer running, so the
            // next same-direction update is not blocked.
            return oldAnimator
        }

        // 定义内部监听器类
        private inner class SellClearBackgroundListener(private val view: View) : Animator.AnimatorListener {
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
