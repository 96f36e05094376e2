/*
 * Binds order-book levels for one side, chosen by isBuyType, and labels each row with the buy or
 * sell string for its position 1 to 10. The row count comes from setItemCount rather than from the
 * data size. Both the count and referencePrice refresh every row only when their value changes,
 * unlike the plain referencePrice of the other two adapters. Each bind tints the price against the
 * reference and hands the item to the holder, which flashes an up or down gradient for 750 ms.
 */
package com.braritor.quotes.detail.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import app.ui.NumberFormats
import app.base.lib.core.util.ResourceUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.data.HandicapItemBean
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2CQuickAdapter
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils

class EthTradeFileRightAdapter(// 是否展示买
        val isBuyType: Boolean
) : BaseX2CQuickAdapter<HandicapItemBean, EthTradeFileRightAdapter.UpDownAnimationHolder>(R.layout.item_eth_trade_files_single) {

    /**
     * Starts at 1, so the list reports one row until setItemCount changes it.
     */
    private var itemCount = 1

    var referencePrice: Double? = null
        set(price) {
            // Setting the same price again skips the full refresh; a new price recolours every row
            // through convert.
            if (field != price) {
                field = price
                notifyDataSetChanged()
            }
        }

    // 0持平颜色，1下跌颜色，2上涨颜色
    val priceColors = intArrayOf(
            MarketUtils.getChangeColorDirect(BaseApplication.getInstance(), 0.0),
            MarketUtils.getChangeColorDirect(BaseApplication.getInstance(), -1.0),
            MarketUtils.getChangeColorDirect(BaseApplication.getInstance(), 1.0))

    override fun getItemCount(): Int {
        return itemCount
    }

    private var displayType = 0  //  1 条件，0 挂单

    override fun convert(helper: UpDownAnimationHolder, item: HandicapItemBean?) {
        // A null item leaves the row as it was last bound.
        item ?: return
        helper.apply {
            getView<TextView>(R.id.handicap_num)?.let {
                // For example, isBuyType false with position 3 shows R.string.sell3. Positions
                // outside 1 to 10 keep the label from the row's previous bind.
                when (item.position) {
                    1 -> it.text = (if (isBuyType) ResourceUtils.getString2(R.string.buy1) else ResourceUtils.getString2(R.string.sell1))
                    2 -> it.text = (if (isBuyType) ResourceUtils.getString2(R.string.buy2) else ResourceUtils.getString2(R.string.sell2))
                    3 -> it.text = (if (isBuyType) ResourceUtils.getString2(R.string.buy3) else ResourceUtils.getString2(R.string.sell3))
                    4 -> it.text = (if (isBuyType) ResourceUtils.getString2(R.string.buy4) else ResourceUtils.getString2(R.string.sell4))
                    5 -> it.text = (if (isBuyType) ResourceUtils.getString2(R.string.buy5) else ResourceUtils.getString2(R.string.sell5))
                    6 -> it.text = (if (isBuyType) ResourceUtils.getString2(R.string.buy6) else ResourceUtils.getString2(R.string.sell6))
                    7 -> it.text = (if (isBuyType) ResourceUtils.getString2(R.string.buy7) else ResourceUtils.getString2(R.string.sell7))
                    8 -> it.text = (if (isBuyType) ResourceUtils.getString2(R.string.buy8) else ResourceUtils.getString2(R.string.sell8))
                    9 -> it.text = (if (isBuyType) ResourceUtils.getString2(R.string.buy9) else ResourceUtils.getString2(R.string.sell9))
                    10 -> it.text = (if (isBuyType) ResourceUtils.getString2(R.string.buy10) else ResourceUtils.getString2(R.string.sell10))
                    else -> {

                    }

                }
            }


            val mHandicapTextPrice = R.id.handicap_price
            setText(mHandicapTextPrice, NumberFormats.formatDecimalString(item.price, 3, false))
            // Converting to Float and then Int drops any fraction before abbreviating, so 12.7 is
            // shown from "12".
            setText(R.id.handicap_right_num2, NumberFormats.formatStringAbbreviated(item.commission.toFloat().toInt().toString()))

            // Compares the raw price with the reference. With 100.0, a price of 101.5 takes
            // priceColors[2], 99 takes [1] and an equal price takes [0]. A null reference leaves
            // the colour unchanged.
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
            updateDiffMark(item)
        }
    }


    /**
     * Direction and animator live with the recycled view, so they persist when it is rebound to
     * another level.
     */
    inner class UpDownAnimationHolder(view: View) : BaseViewHolder(view) {
        var animator: ObjectAnimator? = null
        var direction: Int = 0

        /**
         * 判断当前View是否在屏幕可见范围
         */
        fun isViewVisible(view: View): Boolean = view.getLocalVisibleRect(Rect())

        // find HandicapDiffMark, update background on model change
        fun updateDiffMark(item: HandicapItemBean) {
            try {
                when (item.isUp) {
                    true -> {
                        // Returns early if a flash in the same direction is still running, so
                        // repeated rises within 750 ms show one flash; up followed by down cancels
                        // and restarts it. An isUp of null does nothing.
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
            // Cancelling ends the old animator, whose listener then clears the background, so this
            // has to happen before the new drawable is set.
            oldAnimator?.let {
                if (it.isRunning) {
                    it.cancel()
                }
            }

            // The mark is forced visible before the on-screen check and stays visible whether or
            // not a flash starts.
            diffMark.visibility = View.VISIBLE
            // 只当前可见才触发动画
            if (isViewVisible(diffMark)) {
                diffMark.setBackgroundResource(resId)
                // Linear 0 → 1 → 0 alpha over 750 ms reaches full opacity at 375 ms.
                return ObjectAnimator.ofFloat(diffMark, "alpha", 0.0f, 1.0f, 0.0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 750
                    addListener(RightClearBackgroundListener(diffMark))
                    start()
                }
            }
            // When the mark is off screen, the old animator is returned no longer running, so the
            // next same-direction update can try again.
            return oldAnimator
        }

        // 定义内部监听器类
        private inner class RightClearBackgroundListener(private val view: View) : Animator.AnimatorListener {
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

    fun setItemCount(count: Int) {
        // An equal count skips the refresh; a new count redraws the whole list.
        if (this.itemCount != count) {
            this.itemCount = count
            notifyDataSetChanged()
        }
    }

    // 1 条件，0 挂单
    fun setDisplayType(type: Int) {
        displayType = type
    }
}
