/*
 * Binds each TradeNumBean as a quantity-ratio chip: status selects the selected or unselected
 * background and text colour, and type selects the label. The adapter only reads status and never
 * changes it, so selection is driven by whoever updates the beans and refreshes the list.
 */
package com.valbetor.litequo.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.litequo.model.TradeNumBean
import com.valbetor.quolib.R

/**
 * 交易数量比例选择适配器
 *
 */
class TradeNumAdapter : BaseQuickAdapter<TradeNumBean, BaseViewHolder>(R.layout.item_trade_details_type) {
    override fun convert(helper: BaseViewHolder, item: TradeNumBean?) {
        val dataText = helper.getView<TextView>(R.id.present_data)
        // A null item gets the unselected background and text colour.
        dataText?.setBackgroundResource(if (item != null && item!!.status) R.drawable.lite_drawable_trade_num_select_bg else R.drawable.lite_drawable_trade_num_un_select_bg)
        dataText?.setTextColor(if (item != null && item!!.status) mContext!!.getResources().getColor(R.color.num_text_select_bg) else mContext.getResources().getColor(R.color.num_text_un_select_bg))
        // Type 0 uses a string resource and types 1 to 7 are fixed fractions; e.g. type 3 shows
        // "2/3", while a null item or type 8 shows "--".
        when (item?.type) {
            0 -> dataText?.setText(mContext!!.getString(R.string.trade355))
            1 -> dataText?.setText("1/2")
            2 -> dataText?.setText("1/3")
            3 -> dataText?.setText("2/3")
            4 -> dataText?.setText("1/4")
            5 -> dataText?.setText("3/4")
            6 -> dataText?.setText("1/5")
            7 -> dataText?.setText("1/10")
            else -> dataText?.setText("--")
        }

    }


}
