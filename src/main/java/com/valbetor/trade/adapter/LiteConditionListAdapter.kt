/*
 * Binds each condition order record to one row: the stock name, asset id, deadline and creation
 * dates, the order price to three decimals, the quantity, a buy or sell label and a cancel menu.
 * The label's text and color are chosen by orderType. The cancel menu shows only while the item's
 * isShowMenu flag is set. Clicks on the registered child views go to the adapter's
 * OnItemChildClickListener, which LiteConditionFragment handles. When that handler flips
 * isShowMenu and calls notifyDataSetChanged, convert runs again and the menu row opens or closes.
 */
package com.valbetor.trade.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.http.databean.ConditionListVo
import com.valbetor.quolib.R

import app.ui.DateUtils
import app.ui.NumberFormats
import app.util.UiUtils

/**
 * @description: 条件单列表的适配器
 */
class LiteConditionListAdapter : BaseQuickAdapter<ConditionListVo, BaseViewHolder>(R.layout.layout_condition_order) {

    override fun convert(helper: BaseViewHolder, item: ConditionListVo?) {
        // Only views registered here report clicks to setOnItemChildClickListener. The fragment
        // treats the three cancel ids as one action and the three details ids as another; stock_ll
        // falls through to the menu toggle.
        helper.addOnClickListener(R.id.cancel_order_rl, R.id.cancel_order_iv, R.id.cancel_order_tv, R.id.stock_ll,
                R.id.details_order_rl, R.id.details_order_iv, R.id.details_order_tv)
        helper.setText(R.id.name, item?.stkName)
        helper.setText(R.id.asset_id, item?.assetId)
        helper.setText(R.id.order_time, DateUtils.isoDate.format(item?.deadlineDate))
        helper.setText(R.id.entrust_price, NumberFormats.formatDecimal(item?.orderPrice!!, 3, false))
        // An orderType of 1 means buy; any other value, or a null item, is shown as sell.
        var isBuy = if (item != null) item.orderType == 1 else false
        val priceView = helper.getView<TextView>(R.id.av_price)
        if (priceView != null) {
            // The label text and its color are chosen by the same flag, so a buy row always pairs
            // the buy text with the buy color.
            priceView.text = UiUtils.getStringRes(if (isBuy) R.string.tra_buy else R.string.tra_sell)
        }
        if (priceView != null) {
            if (isBuy) {
                priceView.setTextColor(mContext.resources.getColor(R.color.color_FF5001))
            } else {
                priceView.setTextColor(mContext.resources.getColor(R.color.color_09CA0E))
            }
        }
        // The quantity is turned into a string and placed into the formatted resource text.
        helper.setText(R.id.amount, String.format(UiUtils.getStringRes(R.string.IPO079), item?.orderQty.toString()))
        helper.setText(R.id.deal_amount, DateUtils.isoDate.format(item?.createTime))

        val cancelOrderLl = helper.getView<LinearLayout>(R.id.cancel_order_ll)
        if (cancelOrderLl != null) {
            // GONE rather than INVISIBLE, so a closed menu takes no room in the row.
            cancelOrderLl.visibility = if (item != null && item.isShowMenu) View.VISIBLE else View.GONE
        }
    }
}
