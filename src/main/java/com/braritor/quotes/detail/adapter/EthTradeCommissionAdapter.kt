/*
 * Binds each of today's orders into a list row and keeps at most one row expanded. convert fills a
 * row from one TodayCommissionData. It hands direction, status and the cancel/amend buttons to
 * TradeHelper and OrderViewHelper, and it builds the time text with formatEntrustTime.
 * setCheckedPosition writes the isCheck flag on the items in mData and redraws the list, and
 * convert reads that flag back to show or hide the detail section. The expanded state therefore
 * lives in the data items, not in the recycled views.
 */
package com.braritor.quotes.detail.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.http.databean.TodayCommissionData
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2CQuickAdapter
import app.quote.format.OrderViewHelper
import app.quote.format.TradeHelper
import app.ui.NumberFormats

class EthTradeCommissionAdapter : BaseX2CQuickAdapter<TodayCommissionData, BaseViewHolder>(R.layout.item_today_commission) {

    override fun convert(helper: BaseViewHolder, todayCommissionData: TodayCommissionData?) {
        // These four child views report taps through the adapter's child-click listener, so the
        // host tells them apart by view id.
        helper.addOnClickListener(R.id.tv_change_order, R.id.tv_cancel_order, R.id.tv_quo_order, R.id.commission_ll)
        helper.getView<TextView>(R.id.stock_name)?.text = todayCommissionData?.stockName
        helper.getView<TextView>(R.id.stock_code)?.text = todayCommissionData?.assetId
        TradeHelper.bindDirectionView(mContext, todayCommissionData?.entrustBs, helper.getView<TextView>(R.id.buy_type))
        val statusTv = helper.getView<TextView>(R.id.stock_status)
        TradeHelper.bindStatusText(mContext, todayCommissionData?.entrustStatus, statusTv)
        TradeHelper.bindStatusColor(mContext, todayCommissionData?.entrustStatus, statusTv)
        // The buttons are bound only when there is an item and both button views exist in the
        // layout.
        if (todayCommissionData != null) {
            val tvCancel = helper.getView<TextView>(R.id.tv_cancel_order)
            val tvAmend = helper.getView<TextView>(R.id.tv_change_order)
            if (tvCancel != null && tvAmend != null) {
                OrderViewHelper.bindOperateButtons(mContext, todayCommissionData, tvCancel, tvAmend)
            }
        }
        val stockTimeTv = helper.getView<TextView>(R.id.stock_time)
        stockTimeTv?.text = formatEntrustTime(todayCommissionData?.entrustTime)

        val exchangeType = todayCommissionData?.exchangeType
        // For exchange types "v" and "t" the price string is reformatted to two decimals; for any
        // other type it is shown exactly as delivered.
        helper.getView<TextView>(R.id.stock_price)?.text =
                if (exchangeType == "v" || exchangeType == "t")
                    NumberFormats.formatDecimalString(todayCommissionData?.entrustPrice, 2,false)
                else
                    todayCommissionData?.entrustPrice

        helper.getView<TextView>(R.id.stock_num)?.text =
                if (exchangeType == "v" || exchangeType == "t")
                    NumberFormats.formatDecimalString(todayCommissionData?.businessPrice, 2,false)
                else
                    todayCommissionData?.businessPrice

        helper.getView<TextView>(R.id.stock_has_price)?.text = todayCommissionData?.entrustAmount
        helper.getView<TextView>(R.id.stock_has_num)?.text = todayCommissionData?.businessAmount
        //设置是否展开
        val line = helper.getView<LinearLayout>(R.id.ll_item_today)
        line?.visibility = if (todayCommissionData?.isCheck == true) View.VISIBLE else View.GONE

    }

    /**
     * Splits a time string into three two-character groups joined by colons. Null or empty input
     * gives "--". A shorter string is left-padded with zeros to six characters, and only the first
     * six characters of a longer one are used. So "93005" becomes "093005" and then "09:30:05",
     * and "14302599" becomes "14:30:25".
     */
    fun formatEntrustTime(entrustTime: String?): String {
        entrustTime ?: return "--"
        if (TextUtils.isEmpty(entrustTime)) {
            return "--"
        }
        val str = StringBuilder()
        val result = StringBuilder()
        if (entrustTime.length < 6) {
            var i = entrustTime.length
            // Appends 6 - length zeros; for a length of 4 the loop runs for i = 4 and 5.
            while (i <= 5){
                str.append("0")
                ++i
            }
            str.append(entrustTime)
        } else {
            str.append(entrustTime)
        }
        result.append(str.substring(0,2)).append(":")
                .append(str.substring(2,4)).append(":")
                .append(str.substring(4,6))
        return result.toString()
    }
    /**
     * Toggles the item at position and clears every other item, so at most one row is expanded.
     * Calling it twice with the same position collapses that row, and a position outside the list
     * collapses all rows.
     */
    fun setCheckedPosition(position: Int) {
        val size = mData.size
        if (size > 0) {
            var i = 0
            while (i < size) {
                if (i == position)
                    mData[i].isCheck = !mData[i].isCheck
                else
                    mData[i].isCheck = false
                i++
            }
        }
        // The whole list is redrawn because up to two rows change state.
        notifyDataSetChanged()
    }
}
