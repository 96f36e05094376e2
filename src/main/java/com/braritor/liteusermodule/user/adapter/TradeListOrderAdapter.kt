/*
 * Binds one holding row per DealPositionInfo: it fills in the name, code, prices and amounts,
 * shows or hides a market label and an expandable action area, and formats the gain figures with a
 * sign and a market color. selectItem toggles one row's status flag, clears the flag on every
 * other row and redraws, and convert reads that flag to decide whether a row is expanded, so at
 * most one row is open at a time. Items whose secSType is "140" get a tip icon that opens a
 * message dialog and show dashes in place of price and gain. The two action buttons open either
 * the quote screen or the trade route through ARouter.
 */
package com.braritor.liteusermodule.user.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.base.ext.setSingleClickListener
import com.braritor.litecommonlib.data.StockTradeParamBean
import com.braritor.litecommonlib.http.databean.DealPositionInfo
import com.braritor.liteusermodule.R
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils

import app.ui.UiUtils
import app.util.ScreenUtils
import app.util.getDrawable2
import app.dialog.TradeUnlockDialogs
import app.quote.format.StockNavigator
import app.ui.ActivityStack
import app.user.UserSession

/**
 * 持仓列表适配器
 */
class TradeListOrderAdapter :
        BaseQuickAdapter<DealPositionInfo, BaseViewHolder>(R.layout.item_deal_position) {
    /**
     * 选中此条
     */
    fun selectItem(position: Int) {
        // The row at position flips its flag, so tapping an open row closes it, and every other
        // row is set to false; a position outside the list simply collapses all rows, and the
        // selected row's status must be non-null because of the !!.
        val itemCount = data.size
        if (itemCount > 0) {
            var i = 0
            while (i < itemCount) {
                if (i == position) {
                    data[i].status = !data[i].status!!
                } else {
                    data[i].status = false
                }
                i++
            }
        }
        // A full refresh covers both the row that was open before and the newly toggled one.
        notifyDataSetChanged()
    }

    override fun convert(
            helper: BaseViewHolder,
            item: DealPositionInfo?
    ) {

        // Registering the child click lets the adapter's item-child click listener receive taps on
        // tv_hold_share.
        helper.addOnClickListener(R.id.tv_hold_share)
        //证券名称
        helper.setText(R.id.item_deal_position_title, item?.stockName ?: "")
        helper.setText(R.id.item_deal_position_cost, item?.lastPrice ?: "")
        helper.setText(R.id.item_deal_position_num, item?.marketValue ?: "")
        helper.setText(R.id.item_deal_position_code, item?.assetId ?: "")
        helper.setText(R.id.item_deal_position_cost_num, item?.costPrice ?: "")
        helper.setText(R.id.item_deal_position_level_num, item?.currentAmount ?: "")
        val mLabel =
                helper.getView<TextView>(R.id.stk_lab)
        // The label is shown only when the code's suffix is "HK" and UserSession.refreshHkLive
        // returns false.
        mLabel.visibility =
                if (TextUtils.equals(MarketUtils.getSuffix(item?.assetId), "HK") &&
                                !UserSession.refreshHkLive(mContext)
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        /** 展开布局 */
        val mLinear =
                helper.getView<View?>(R.id.ll_item_layout)
        // A null item or a null status keeps the area collapsed.
        mLinear?.visibility = if (item != null && item.status == true) View.VISIBLE else View.GONE

        /** 证券名称布局 */
        val nameTextView =
                helper.getView<TextView>(R.id.item_deal_position_title)
        // Overwrites the last price already written above with "--".
        if (item?.secSType == "140") {
            nameTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    getDrawable2(R.drawable.tip),
                    null
            )
            nameTextView.compoundDrawablePadding = ScreenUtils.dpToPx(4f)
            nameTextView.setSingleClickListener {
                TradeUnlockDialogs.createMessageDialog(
                        ActivityStack.getInstance().getTopActivity(),
                        UiUtils.getStringRes(R.string.tip),
                        UiUtils.getStringRes(R.string.pink_stock_tips),
                        UiUtils.getStringRes(R.string.acc_know_it),
                        ""
                )
            }

            helper.setText(R.id.item_deal_position_cost, "--")
            helper.setText(R.id.item_deal_position_gain_level_num, "--")
            helper.setText(R.id.item_deal_position_gain, "--")
            // Both gain fields take the color MarketUtils gives for zero.
            val color = getGainColor(0f)
            helper.setTextColor(R.id.item_deal_position_gain_level_num, color)
            helper.setTextColor(R.id.item_deal_position_gain, color)
        } else {
            // Recycled views may still carry the tip icon and dialog listener from a "140" row, so
            // both are reset here.
            nameTextView.setCompoundDrawables(null, null, null, null)
            nameTextView.compoundDrawablePadding = ScreenUtils.dpToPx(0f)
            nameTextView.setSingleClickListener {}

            var item_deal_position_gain_level_num = ""
            var showPrefix = false
            // A ratio of exactly "--" is shown unchanged, with no sign and no percent.
            if (item != null && item.incomeRatioStr != null && item.incomeRatioStr.equals("--")) {
                showPrefix = true
            }
            if (showPrefix) {
                item_deal_position_gain_level_num = item?.incomeRatioStr ?: ""
            } else {
                // The sign follows incomeBalance, not the ratio: a balance of "12.5" with ratio
                // "3.1" gives "+3.1%", while a balance of "-4" with ratio "-1.2" gives "-1.2%".
                // Text other than the three placeholders must parse as a float.
                var doubleV = item?.incomeBalance?.let {
                    (if (it != "null" && it != "" && it != "--") it else "0").toFloat()
                } ?: 0F
                item_deal_position_gain_level_num = if (doubleV > 0) ("+" + item?.incomeRatioStr
                        + "%") else item?.incomeRatioStr + "%"

            }
            helper.setText(
                    R.id.item_deal_position_gain_level_num,
                    item_deal_position_gain_level_num
            )


            // "null", empty and "--" count as zero
            val incomeBalance = item?.incomeBalance
            var doubleV = if (incomeBalance != null) {
                (if (incomeBalance == "null" || incomeBalance == "" || incomeBalance == "--") "0"
                else incomeBalance).toFloat()
            } else {
                0F
            }
            // A positive balance gets a "+" prefix, so "250.00" shows as "+250.00"; zero or
            // negative is shown as given.
            var itemDealPositionGain = if (doubleV > 0) ("+" + item?.incomeBalanceStr)
            else (item?.incomeBalanceStr ?: "")
            helper.setText(R.id.item_deal_position_gain, itemDealPositionGain)

            // A null balance passes null, which getGainColor treats as 0.
            val color = getGainColor(item?.incomeBalance?.let {
                (if (it != "null" && it != "" && it != "--") it else "0").toFloat()
            })
            helper.setTextColor(R.id.item_deal_position_gain_level_num, color)
            helper.setTextColor(R.id.item_deal_position_gain, color)
        }

        /** 持股行情 */
        helper.getView<View?>(R.id.tv_hold_quo)?.setOnClickListener { v: View ->
            openHoldQuote(item, v)
        }
        /** 股票交易 */
        helper.getView<View?>(R.id.tv_hold_trade)?.setOnClickListener { v: View ->
            openStockTrade(item, v)
        }
    }

    fun getGainColor(value: Float?): Int {
        // The up, down or flat color is looked up with the application context.
        return MarketUtils.getChangeColorF(BaseApplication.getInstance(), value ?: 0F)
    }

    companion object {
        /** 持股行情 */
        private fun openHoldQuote(
                itemBean: DealPositionInfo?,
                view: View?
        ) {
            // The catch swallows a non-numeric secSType from toInt() as well as navigation
            // failures, so the tap just does nothing.
            try {
                StockNavigator.openStockIfValid(
                        itemBean?.assetId ?: "",
                        itemBean?.secSType?.toInt() ?: 0,
                        itemBean?.stockName ?: "",
                        UiUtils.getStringRes(R.string.lite_hold_stock)
                )
            } catch (e: Exception) {
            }
        }

        /** 股票交易 */
        private fun openStockTrade(
                itemBean: DealPositionInfo?,
                view: View?
        ) {
            val secuCode = itemBean?.assetId ?: ""
            // The parameters carry the asset code and the ORDER form page and travel as a
            // Serializable extra under "StockTradeParam".
            val param = StockTradeParamBean(
                    1,
                    secuCode,
                    StockTradeParamBean.FormPage.ORDER.name
            )
            ARouter.getInstance().build("/ethMain/stockTrade").withSerializable("StockTradeParam", param).navigation()
        }
    }
}
