/*
 * Binds a multi-type quote list. Stock rows show the name, code and market subtype, the last price
 * coloured by change, a percentage or status label, and a delay flag. The add-item row hosts a
 * footer that is shown only to users without quote permission. Each stock bind passes the item to
 * its view holder, which compares the new price with the item's stored oldPrice and flashes an up
 * or down gradient on the diff_mark view. The holder keeps the running animator and the last
 * direction, so that state follows the recycled row rather than the stock.
 */
package com.braritor.quotes.optional.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import app.user.UserSession
import app.ui.AppUtils
import app.ui.NumberFormats
import app.core.base.common.util.getColor3
import app.core.base.common.util.getString2
import app.core.base.common.util.logVerbose
import app.core.base.common.util.setStockText
import app.quote.format.AppCoroutineScope
import app.quote.format.PriceFormatter
import app.ui.quotes.QuotesDelayDialog
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.room.stock.EthStockDBManager
import com.braritor.quotes.R
import com.braritor.quotes.optional.model.OptionalInfo
import com.valbetor.common.base.BaseApplication

/**
 * Passing null starts the adapter with no data; each row uses one of the two layouts registered in
 * init, chosen by the item's type.
 */
class EthOptionalAdapter : BaseMultiItemQuickAdapter<OptionalInfo, EthOptionalAdapter.UpDownAnimationHolder>(null) {

    companion object {
        const val TYPE_OPTION_ITEM = 0
        const val TYPE_ADD_ITEM = 1

        fun showNoticeDialog(view: View) {
            QuotesDelayDialog(view.context).show()
        }

        fun onSecondNoticeClick(view: View) {
            AppCoroutineScope.INSTANCE.loadWithDialog()
        }
    }

    init {
        addItemType(TYPE_OPTION_ITEM, R.layout.adapter_option_list_item_new)
        addItemType(TYPE_ADD_ITEM, R.layout.adapter_option_list_item_add)
    }

    override fun convert(helper: UpDownAnimationHolder, item: OptionalInfo) {
        if (helper.itemViewType == TYPE_OPTION_ITEM) {
            // longClick tints a held row with the page background colour; the else branch resets
            // it to transparent because holders are reused.
            if (item.longClick) {
                helper.itemView.setBackgroundResource(R.color.app_page_bg_me)
            } else {
                helper.itemView.setBackgroundColor(Color.TRANSPARENT)
            }
            if (item.stock?.stockName.isNullOrEmpty()) {
                // 名称为空时从本地库绑定
                helper.setText(R.id.stockName, "")
                EthStockDBManager.getInstance()
                    ?.bindStockName(helper.getView<TextView>(R.id.stockName), item.assetId)
            } else {
                helper.setText(R.id.stockName, item.stock?.stockName)
            }
            val marketSubType = AppUtils.getMarketSubType(item.assetId)
            // The code derived from assetId wins; item.stockCode is used only when that lookup
            // returns null.
            helper.setText(R.id.stockCode, AppUtils.getStockCode(item.assetId) ?: item.stockCode)
            helper.getView<TextView>(R.id.stockMktSubType).setStockText(marketSubType)
            val stock = item.stock
            // Without quote data, both fields show "--" in the neutral colour and no flash runs.
            if (stock == null) {
                helper.setText(R.id.volume_price, "--")
                helper.setText(R.id.itemPercent, "--")
                helper.setTextColor(R.id.volume_price, getColor3(R.color.app_price_other_txt))
            } else {
                helper.setText(R.id.volume_price, NumberFormats.formatPrice(stock.currentPrice, 3, false))
                // The price uses the neutral colour unless changePct is present.
                helper.setTextColor(R.id.volume_price, getColor3(R.color.app_price_other_txt))
                stock.changePct?.let {
                    helper.setTextColor(R.id.volume_price, getColor3(PriceFormatter.getPriceColor(it.toDouble())))
                }
                // Statuses "3" and "4" replace the percentage with a fixed label on the zero
                // background; any other status, including null, shows changePct.
                when (stock.stockStatus) {
                    "3" -> {
                        // 停牌
                        helper.setText(R.id.itemPercent, getString2(R.string.home_suspension))
                        helper.setBackgroundRes(R.id.itemPercent, R.drawable.shape_percent_zero_bg)
                    }
                    "4" -> {
                        // 退市
                        helper.setText(R.id.itemPercent, getString2(R.string.home_delisting))
                        helper.setBackgroundRes(R.id.itemPercent, R.drawable.shape_percent_zero_bg)
                    }
                    else -> {
                        PriceFormatter.setPercentTextFromString(helper.getView<TextView>(R.id.itemPercent), stock.changePct)
                        PriceFormatter.setPercentBackground(helper.getView<TextView>(R.id.itemPercent), stock.changePct)
                    }
                }
                // Reached only when stock is non-null, after the price and percentage texts are
                // set.
                helper.updatePriceDirection(item)
            }
            helper.setVisible(R.id.delayedFlag, item.stock?.delayedFlag ?: false)
            helper.setGone(R.id.us_price, false)
            helper.setGone(R.id.us_zdf, false)
        } else {
            // Any row that is not a stock row is treated as the footer row.
            updateFooter(helper.getView(R.id.footer))
        }
    }

    /**
     * A null view is tolerated and does nothing. The permission is read again on each call, so
     * rebinding after the permission changes switches the footer.
     */
    fun updateFooter(footerView: View?) {
        if (!UserSession.hasQuotePermission(BaseApplication.getInstance())) {
            footerView?.visibility = View.VISIBLE
            footerView?.findViewById<TextView>(R.id.notice)?.setOnClickListener { showNoticeDialog(it) }
            footerView?.findViewById<TextView>(R.id.notice2)?.setOnClickListener { onSecondNoticeClick(it) }
        } else {
            footerView?.visibility = View.GONE
        }
    }

    /**
     * Per-row animation state: mPriceObjectAnimator is the last flash started, and mDirectionDelta
     * is 1 for up, -1 for down and 0 before any flash.
     */
    inner class UpDownAnimationHolder(view: View) : BaseViewHolder(view) {
        var mPriceObjectAnimator: ObjectAnimator? = null
        var mDirectionDelta = 0

        /**
         * 判断View是否在屏幕上可见
         */
        fun isVisibleOnScreen(v: View): Boolean {
            val r = Rect()
            // getLocalVisibleRect returns false when no part of the view is visible, so off-screen
            // rows skip the flash.
            return v.getLocalVisibleRect(r)
        }


        /**
         * 处理上下涨跌的闪动背景
         */
        fun updatePriceDirection(item: OptionalInfo) {
            try {
                // A missing price counts as 0, so a first bind with oldPrice null and price 10.5
                // compares 10.5 > 0 and flashes up.
                val newPrice = item.stock?.currentPrice?.toFloat()?:0f // 当前的价格
                val oldPrice = (item.oldPrice)?.toFloat()?:0f // 上次的价格
                logVerbose(this, "setUpDownBg ${item.stock?.assetId}"
                        + " price" + newPrice
                        + "  oldPrice" + oldPrice
                        + "  price > oldPrice " + (newPrice > oldPrice))
                if (newPrice > oldPrice) {
                    // A same-direction tick while the flash is still running is ignored. For
                    // example, 10.5 then 10.6 within 750 ms keeps one up flash, while a drop to
                    // 10.4 cancels it and starts the down flash.
                    if (!(mDirectionDelta == 1 && mPriceObjectAnimator?.isRunning == true)) {
                        mDirectionDelta = 1
                        mPriceObjectAnimator = startFlashAnimation(mPriceObjectAnimator,
                            getView(R.id.diff_mark),
                            R.drawable.shape_item_push_up_gradient_bg)
                    }

                } else if (newPrice < oldPrice) {
                    if (!(mDirectionDelta == -1 && mPriceObjectAnimator?.isRunning == true)) {
                        mDirectionDelta = -1
                        mPriceObjectAnimator = startFlashAnimation(mPriceObjectAnimator,
                            getView(R.id.diff_mark),
                            R.drawable.shape_item_push_down_gradient_bg)
                    }
                } else {
                    // 不处理
                }

                // Stored after the comparison so the next bind measures against this price; equal
                // prices leave the row unchanged.
                item.oldPrice = item.stock?.currentPrice  // 更新一下
            } catch (e: Exception) {
            }

        }


        /**
         * 启动上下涨跌的闪烁动画
         *
         * @param objectAnimator 动画对象
         * @param diffMark       闪动的View
         * @param resId          背景图层
         */
        fun startFlashAnimation(objectAnimator: ObjectAnimator?, diffMark: View, resId: Int): ObjectAnimator? {
            var objectAnimator = objectAnimator
            // Cancelling leaves the old gradient on the view; the background set below replaces
            // it.
            if (objectAnimator != null && objectAnimator.isRunning) {
                objectAnimator.cancel()
            }
            diffMark.visibility = View.VISIBLE
            // When the row is clipped, the passed animator is returned as is and no background is
            // set.
            if (isVisibleOnScreen(diffMark)) {
                diffMark.setBackgroundResource(resId)
                // Alpha rises from 0 to 1 and back to 0 over 750 ms at a linear rate, so the
                // gradient peaks at about 375 ms.
                objectAnimator = ObjectAnimator.ofFloat(diffMark, "alpha", 0.0f, 1.0f, 0.0f)
                objectAnimator?.let {
                    it.interpolator = LinearInterpolator()
                    it.duration = 750
                    it.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // Only a completed run clears the gradient; after a cancel, the next
                            // flash overwrites it instead.
                            diffMark.background = null
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    it.start()
                }

            }
            return objectAnimator
        }
    }
}
