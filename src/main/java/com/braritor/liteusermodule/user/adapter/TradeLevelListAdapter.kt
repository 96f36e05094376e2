/*
 * Binds each TradeLevelBean to an item_trade_level_list row: name and icon resources plus a status
 * pill styled like TradeLevelAdapter's.
 */
package com.braritor.liteusermodule.user.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.user.vo.TradeLevelBean
import app.ui.UiUtils

class TradeLevelListAdapter : BaseQuickAdapter<TradeLevelBean, BaseViewHolder>(R.layout.item_trade_level_list) {

    override fun convert(helper: BaseViewHolder, item: TradeLevelBean?) {

        // The !! throws if item or its name is null, and after it item is known non-null, so the
        // later lines read it directly; name is passed as a string resource id.
        helper.setText(R.id.trade_name, UiUtils.getStringRes(item?.name!!))
        helper.setImageResource(R.id.trade_ico, item.icon)

        val statusTv = helper.getView<TextView>(R.id.open_status)
        statusTv?.text = UiUtils.getStringRes(if (item.open) R.string.has_open else R.string.no_open)
        statusTv?.setBackgroundResource(if (item.open) R.mipmap.ic_trade_level_status_bg else R.mipmap.ic_trade_level_status_open_bg)
        statusTv?.setTextColor(UiUtils.getColor2(if (item.open) R.color.color_999999 else R.color.color_015FFF))


    }
}
