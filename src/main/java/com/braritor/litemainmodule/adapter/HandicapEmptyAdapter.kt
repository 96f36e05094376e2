/*
 * Fills item_handicap_trade rows as placeholders when there is no depth data. Each row shows its
 * level label, buy or sell as chosen by isBuy at construction, and "--" for price and quantity.
 * The bound item is never read, so only the list size matters.
 */
package com.braritor.litemainmodule.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.data.HandicapItemBean
import com.braritor.litemainmodule.R

import app.util.UiUtils

class HandicapEmptyAdapter(private val isBuy: Boolean) : BaseQuickAdapter<HandicapItemBean, BaseViewHolder>(R.layout.item_handicap_trade) {

    override fun convert(helper: BaseViewHolder, item: HandicapItemBean?) {
        val num = helper.getView<TextView>(R.id.handicap_num)

        // Positions 0 to 4 map to levels 1 to 5. Any other position keeps the label of the
        // recycled view.
        when (helper.adapterPosition + 1) {
            1 -> num?.text = if (isBuy) UiUtils.getStringRes(R.string.buy1) else UiUtils.getStringRes(R.string.sell1)
            2 -> num?.text = if (isBuy) UiUtils.getStringRes(R.string.buy2) else UiUtils.getStringRes(R.string.sell2)
            3 -> num?.text = if (isBuy) UiUtils.getStringRes(R.string.buy3) else UiUtils.getStringRes(R.string.sell3)
            4 -> num?.text = if (isBuy) UiUtils.getStringRes(R.string.buy4) else UiUtils.getStringRes(R.string.sell4)
            5 -> num?.text = if (isBuy) UiUtils.getStringRes(R.string.buy5) else UiUtils.getStringRes(R.string.sell5)
        }
        helper.setText(R.id.handicap_price, "--")
        helper.setText(R.id.handicap_right_num2, "--")

    }
}
