/*
 * Binds one holding per row: name, code, market value, cost price and amount, then either a
 * placeholder layout or a profit layout chosen by secSType. When secSType is 140, the name gets a
 * tip icon that opens a message dialog, the profit columns show "--" and every column uses the
 * color for a zero change. Otherwise the icon and listener are cleared and the last price and
 * profit are shown. In that case the columns are colored by the sign of the profit amount and
 * ratio, and a delay flag may appear. Rows are recycled, so each branch resets what the other one
 * sets.
 */
package com.braritor.litemainmodule.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.base.ext.setSingleClickListener
import com.braritor.litecommonlib.http.databean.StockPositionBeanItem
import com.braritor.litemainmodule.R
import com.valbetor.quolib.utils.MarketUtils
import app.util.ScreenUtils
import app.util.UiUtils
import app.lite.base.common.util.getDrawable2
import app.ui.ActivityStack
import app.ui.NumberFormats
import app.user.UserSession
import app.dialog.TradeUnlockDialogs

class TradeOrderAdapter() :
    BaseQuickAdapter<StockPositionBeanItem, BaseViewHolder>(R.layout.item_trade_view) {

    override fun convert(helper: BaseViewHolder, item: StockPositionBeanItem?) {
        helper.getView<TextView>(R.id.stock_name)?.text = item?.stockName
        helper.getView<TextView>(R.id.stock_code)?.text = item?.assetId
        helper.getView<TextView>(R.id.stock_price)?.text = item?.marketValue
        helper.getView<TextView>(R.id.stock_time)?.text = item?.costPrice
        helper.getView<TextView>(R.id.stock_num)?.text = item?.currentAmount

        val tvPinkStockTip = helper.getView<TextView>(R.id.stock_name)
        var isPinkStock = false
        // A null secSType leaves the flag false and takes the profit branch.
        item?.secSType?.let { secSType ->
            isPinkStock = secSType == 140
        }
        if (isPinkStock) {
            tvPinkStockTip.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getDrawable2(R.drawable.tip), null)
            tvPinkStockTip.compoundDrawablePadding = ScreenUtils.dpToPx(4f)
            tvPinkStockTip.setSingleClickListener {
                var activity = ActivityStack.getInstance().topActivity
                // The dialog is built on whichever activity is on top of the stack at click time,
                // not on the row's context.
                TradeUnlockDialogs.createMessageDialog(activity, UiUtils.getStringRes(R.string.tip), UiUtils.getStringRes(R.string.pink_stock_tips),
                    UiUtils.getStringRes(R.string.acc_know_it), "")
            }
            // The color MarketUtils gives for a change of 0.0 is applied to every column in this
            // branch.
            val color = MarketUtils.getChangeColor(mContext, 0.0)
            helper.setText(R.id.stock_status, "--").setText(R.id.stock_has_price, "--")
                .setText(R.id.stock_has_num, "--")
                .let {
                    it.setTextColor(R.id.stock_has_price, color)
                        .setTextColor(R.id.stock_has_num, color)
                }

            helper.getView<TextView>(R.id.stock_status)?.setTextColor(color)
            helper.getView<TextView>(R.id.stock_time)?.setTextColor(color)
            helper.getView<TextView>(R.id.stock_price)?.setTextColor(color)
            helper.getView<TextView>(R.id.stock_num)?.setTextColor(color)
            helper.getView<TextView>(R.id.stock_status)?.setTextColor(color)
            helper.getView<TextView>(R.id.delayedFlag)?.visibility = View.GONE
        } else {
            // Clearing the icon, padding and listener undoes what a recycled row may have bound in
            // the 140 branch.
            tvPinkStockTip.setCompoundDrawables(null, null, null, null)
            tvPinkStockTip.compoundDrawablePadding = ScreenUtils.dpToPx(0f)
            tvPinkStockTip.setSingleClickListener {}
            helper.getView<TextView>(R.id.stock_status)?.text = item?.lastPrice
            var stock_has_price = helper.getView<TextView>(R.id.stock_has_price)
            val stockHasNum = helper.getView<TextView>(R.id.stock_has_num)
            var stockIncome = item?.incomeBalance.toString()

            if (stockIncome == "null" || stockIncome == "" || stockIncome == "--") {
                stockIncome = "0"
            }
            // Only the profit amount column takes its color from incomeBalance; the ratio and the
            // other columns follow incomeRatio.
            val colorForHasPrice = MarketUtils.getChangeColor(mContext, stockIncome.toDouble())
            stock_has_price?.setTextColor(colorForHasPrice)

            var stockRatio = item?.incomeRatio.toString()
            if (stockRatio == "null" || stockRatio == "" || stockRatio == "--") {
                stockRatio = "0"
            }
            val colorForHasNum = MarketUtils.getChangeColor(mContext, stockRatio.toDouble())
            stockHasNum?.setTextColor(colorForHasNum)
            val delayedFlag: TextView = helper.getView(R.id.delayedFlag)
            // The flag shows when MarketUtils puts secSType in group F (null counts as 0) and
            // refreshHkLive returns false for this context.
            if (MarketUtils.isCodeGroupF(item?.secSType ?: 0) && !UserSession.refreshHkLive(mContext)) {
                delayedFlag.visibility = View.VISIBLE
            } else {
                delayedFlag.visibility = View.GONE
            }

            helper.getView<TextView>(R.id.stock_status)?.setTextColor(colorForHasNum)
            helper.getView<TextView>(R.id.stock_time)?.setTextColor(colorForHasNum)
            helper.getView<TextView>(R.id.stock_price)?.setTextColor(colorForHasNum)
            helper.getView<TextView>(R.id.stock_num)?.setTextColor(colorForHasNum)
            stock_has_price?.text = item?.incomeBalance

            // A "--" ratio keeps "--" as its text, though its color came from 0. Otherwise the
            // ratio, with null and empty already mapped to "0", is formatted to two decimals by
            // formatPercentString with its true flag.
            if (item?.incomeRatio == "--") {
                stockHasNum?.text = "--"
            } else {
                stockHasNum?.text =
                    NumberFormats.formatPercentString(if (stockRatio == "null" || stockRatio == "" || stockRatio == "--") "0" else stockRatio, 2, true)
            }
        }

    }
}
