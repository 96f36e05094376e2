/*
 * Binds broker queue entries into rows of name and code, with blank text for a null entry. The row
 * count comes from itemCount, not from the data list, and is changed through setItemCount.
 */
package com.braritor.quotes.detail.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2CQuickAdapter
import com.braritor.quotes.detail.bean.BrokerQueueData

class EthTraderBrokerAdapter : BaseX2CQuickAdapter<BrokerQueueData, BaseViewHolder>(R.layout.item_trade_broker_item) {

    @JvmField
    var itemCount = 1

    override fun convert(helper: BaseViewHolder, item: BrokerQueueData?) {
        helper.setText(R.id.name, item?.name ?: "")
        helper.setText(R.id.num, item?.code ?: "")
    }

    fun setItemCount(count: Int) {
        // Redraws the list only when the count really changes.
        if (itemCount != count) {
            itemCount = count
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }
}
