/*
 * Binds one map entry per row, with the key as the label and the CrossValue's value and color.
 */
package com.braritor.quotes.detail.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.quotes.R
import com.braritor.quotes.detail.bean.CrossValue
import app.util.getColor3

class EthCrossValuesAdapter :
    BaseQuickAdapter<MutableMap.MutableEntry<String, CrossValue>, BaseViewHolder>(R.layout.layout_kline_cross_item) {
    override fun convert(
        holder: BaseViewHolder,
        item: MutableMap.MutableEntry<String, CrossValue>?
    ) {
        holder.setText(R.id.name, item?.key)
        // A null entry or value shows "--", and a null color falls back to the main text color.
        holder.setText(R.id.value, item?.value?.value ?: "--")
        holder.setTextColor(R.id.value, item?.value?.color ?: getColor3(R.color.app_main_txt))
    }
}
