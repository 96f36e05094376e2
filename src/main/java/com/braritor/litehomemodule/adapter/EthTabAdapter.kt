/*
 * Draws ETF category tabs as pill labels whose background and text colour follow each bean's
 * status flag. selectTab leaves exactly one tab selected and redraws the list.
 */
package com.braritor.litehomemodule.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.data.EtfTabBean
import com.braritor.litehomemodule.R

class EthTabAdapter : BaseQuickAdapter<EtfTabBean, BaseViewHolder>(R.layout.item_etf_tab) {
    override fun convert(helper: BaseViewHolder, item: EtfTabBean?) {
        helper.setText(R.id.etf_tab_name, item?.name)
        val nameTiew = helper.getView<TextView>(R.id.etf_tab_name)
        // A null item falls into the else branch and is drawn as selected; only a non-null item
        // whose status is false gets the unselected look.
        if (item!=null&&!item.status) {
            nameTiew?.setBackgroundResource(R.drawable.lite_drawable_circle_f5f7f9_14dp)
            nameTiew?.setTextColor(mContext.resources.getColor(R.color.tab_color_un_select))
        } else {
            nameTiew?.setBackgroundResource(R.drawable.lite_drawable_circle_1a283f_14dp)
            nameTiew?.setTextColor(mContext.resources.getColor(R.color.tab_color_select))

        }
    }

    fun selectTab(position: Int) {
        data.forEach {
            it.status = false
        }
        // Every status is cleared first so that only one tab stays selected; a position outside
        // data throws IndexOutOfBoundsException.
        data[position].status = true
        notifyDataSetChanged()
    }

}
