/*
 * Binds each order row of a recycler list: name, code, direction, status, operate buttons, time,
 * prices, amounts and an expandable detail row. Taps on the change, cancel and quo buttons and on
 * the row container go to the adapter's child click listener. The host is expected to call
 * toggleCheck so that at most one row shows its detail row. formatTime turns a compact time string
 * into HH:mm:ss for display.
 */
package com.braritor.litemainmodule.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.http.databean.TodayCommissionData
import com.braritor.litemainmodule.R
import app.quote.format.OrderViewHelper
import app.quote.format.TradeHelper
import app.ui.NumberFormats

/**
 * 今日委托
 */
class TodayCommissionAdapter : BaseQuickAdapter<TodayCommissionData, BaseViewHolder>(R.layout.item_today_commission) {
    override fun convert(helper: BaseViewHolder, item: TodayCommissionData?) {
        // Registering these IDs sends their clicks to the item child click listener instead of
        // handling them here.
        helper.addOnClickListener(R.id.tv_change_order, R.id.tv_cancel_order, R.id.tv_quo_order, R.id.commission_ll)
        helper?.getView<TextView>(R.id.stock_name)?.text = item?.stockName
        helper?.getView<TextView>(R.id.stock_code)?.text = item?.assetId
        TradeHelper.bindDirectionView(mContext, item?.entrustBs, helper.getView<TextView>(R.id.buy_type))
        val tvStatus = helper.getView<TextView>(R.id.stock_status)
        // Status text and status color are set by two separate helpers from the same entrustStatus
        // value.
        TradeHelper.bindStatusText(mContext, item?.entrustStatus, tvStatus)
        TradeHelper.bindStatusColor(mContext, item?.entrustStatus, tvStatus)

        // Operate buttons are bound only when the item is non-null and both button views are
        // found.
        if (item != null) {
            helper.getView<TextView>(R.id.tv_cancel_order)?.let {
                helper.getView<TextView>(R.id.tv_change_order)?.let { it1 ->
                    OrderViewHelper.bindOperateButtons(mContext, item, it, it1)
                }
            }
        }

        helper?.getView<TextView>(R.id.stock_time)?.text = formatTime(item?.entrustTime)
        val market = item?.exchangeType
        // For exchange types "v" and "t" the value is reformatted to two decimals; any other type,
        // including null, shows the raw string.
        helper?.getView<TextView>(R.id.stock_price)?.text =
                if (market != "v" && market != "t") item?.entrustPrice else NumberFormats.formatDecimalString(item?.entrustPrice, 2, false)
        helper?.getView<TextView>(R.id.stock_num)?.text =
                if (market != "v" && market != "t") item?.businessPrice else NumberFormats.formatDecimalString(item?.businessPrice, 2, false)
        helper?.getView<TextView>(R.id.stock_has_price)?.text = item?.entrustAmount
        helper?.getView<TextView>(R.id.stock_has_num)?.text = item?.businessAmount
        // The detail row shows only when isCheck is true, a flag that toggleCheck maintains.
        helper?.getView<LinearLayout>(R.id.ll_item_today)?.visibility = if (item?.isCheck == true) View.VISIBLE else View.GONE
    }

    /**
     * Left-pads to six digits and splits into pairs, e.g. "93005" gives "093005" and then
     * "09:30:05". Strings longer than six characters keep only their first six, and null or empty
     * input gives "--".
     */
    fun formatTime(entrustTime: String?): String {
        if(entrustTime==null){
            return "--"
        }
        if (!TextUtils.isEmpty(entrustTime)) {
            val timeBuild = StringBuilder()
            val formatTimeBuilder = StringBuilder()
            if (entrustTime.length < 6) {
                // Appends 6 minus length zeros; for length 5 the range 5..5 adds one zero.
                for (i in entrustTime.length..5) {
                    timeBuild.append("0")
                }
                timeBuild.append(entrustTime)
            } else {
                timeBuild.append(entrustTime)
            }
            formatTimeBuilder.append(timeBuild.substring(0, 2)).append(":").append(
                timeBuild.substring(2, 4)
            ).append(":").append(timeBuild.substring(4, 6))
            return formatTimeBuilder.toString()
        }
        return "--"
    }

    /**
     * Flips the tapped row and clears every other row, so tapping an open row closes it and
     * opening another closes the first. A position outside the list clears all rows, and the whole
     * list is then rebound.
     */
    fun toggleCheck(position: Int) {
        mData.size.let {
            for (aa in 0 until it) {
                if (aa == position) {
                    mData[aa].isCheck = !mData[aa].isCheck
                } else {
                    mData[aa].isCheck = false
                }

            }
        }

        notifyDataSetChanged()
    }

}
