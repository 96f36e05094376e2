/*
 * Binds each TradeTimeBean as a day-count chip: status selects the selected or unselected
 * background and text colour, and type selects a day label. The adapter only reads status and
 * never changes it, so selection is driven by whoever updates the beans and refreshes the list.
 */
package com.valbetor.litequo.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.litequo.model.TradeTimeBean
import com.valbetor.quolib.R

/**
 * 交易天数选择适配器
 *
 */
class TradeTimeAdapter : BaseQuickAdapter<TradeTimeBean, BaseViewHolder>(R.layout.item_trade_details_type) {
    override fun convert(helper: BaseViewHolder, item: TradeTimeBean?) {
        val dataText = helper.getView<TextView>(R.id.present_data)
        // A null item gets the unselected background and text colour.
        dataText?.setBackgroundResource(if (item != null && item!!.status) R.drawable.lite_drawable_trade_num_select_bg else R.drawable.lite_drawable_trade_num_un_select_bg)
        dataText?.setTextColor(if (item != null && item!!.status) mContext!!.getResources().getColor(R.color.num_text_select_bg) else mContext.getResources().getColor(R.color.num_text_un_select_bg))
        // Only types 1, 3, 5 and 20 map to day strings; e.g. type 2 or a null item shows "--".
        when (item?.type) {
            1 -> dataText?.setText(mContext!!.getString(R.string.one_day))
            3 -> dataText?.setText(mContext!!.getString(R.string.three_day))
            5 -> dataText?.setText(mContext!!.getString(R.string.five_day))
            20 -> dataText?.setText(mContext!!.getString(R.string.twenty_day))
            else -> dataText?.setText("--")
        }

    }


}
