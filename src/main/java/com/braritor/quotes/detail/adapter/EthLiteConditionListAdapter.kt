/*
 * Binds each condition-order row, showing the stock name, the asset id, the deadline and creation
 * times in the ISO date format, the order price to three decimals, and a buy or sell label colored
 * by order type. Clicks on the cancel, stock and details views are registered with the holder, and
 * the cancel menu shows only when the item's isShowMenu flag is true.
 */
package com.braritor.quotes.detail.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.http.databean.ConditionListVo
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2CQuickAdapter

import app.ui.DateUtils
import app.ui.NumberFormats
import app.util.UiUtils

class EthLiteConditionListAdapter :
    BaseX2CQuickAdapter<ConditionListVo, BaseViewHolder>(R.layout.layout_condition_order) {
    override fun convert(helper: BaseViewHolder, item: ConditionListVo?) {
        // Registering these ids sends taps to the adapter's item-child click listener, which tells
        // the cancel, stock and details targets apart by view id.
        helper.addOnClickListener(
            R.id.cancel_order_rl,
            R.id.cancel_order_iv,
            R.id.cancel_order_tv,
            R.id.stock_ll,
            R.id.details_order_rl,
            R.id.details_order_iv,
            R.id.details_order_tv
        )
        helper.setText(R.id.name, item?.stkName)
        helper.setText(R.id.asset_id, item?.assetId)
        helper.setText(R.id.order_time, DateUtils.isoDate.format(item?.deadlineDate))
        helper.setText(R.id.entrust_price, NumberFormats.formatDecimal(item?.orderPrice!!,3,false))
        helper.getView<TextView>(R.id.av_price)?.apply {
            // An orderType of 1 selects the buy label, and every other value, null included,
            // selects sell; the text color below uses the same test.
            text = UiUtils.getStringRes( if (item?.orderType == 1) {
                R.string.tra_buy
            } else {
                R.string.tra_sell
            })
        }
        helper.getView<TextView>(R.id.av_price)?.setTextColor( if (item?.orderType == 1) {
            mContext.resources.getColor(R.color.color_FF5001)
        } else {
            mContext.resources.getColor( R.color.color_09CA0E)
        })
        // IPO079 serves as a format pattern that takes the order quantity, as a string, as its
        // argument.
        helper.setText(
            R.id.amount,
            String.format(
                UiUtils.getStringRes(R.string.IPO079), item!!.orderQty.toString()
            )
        )
        helper.setText(R.id.deal_amount, DateUtils.isoDate.format(item?.createTime))
        helper.getView<LinearLayout>(R.id.cancel_order_ll)?.apply {
            // Only an explicit true shows the cancel menu; false or null hides it with GONE, so it
            // takes no space.
            visibility = if(item?.isShowMenu == true) View.VISIBLE else View.GONE
        }
    }
}
