/*
 * Binds one watchlist group row: its name, a stock count filled into a string resource, an
 * in-group checkbox and its icon.
 */
package com.valbetor.litequo.adapter

import android.widget.CheckBox
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.http.databean.OptionGroupData
import com.valbetor.quolib.R

import app.ui.ImageLoader2
import app.util.UiUtils

class StockCollectAdapter(): BaseQuickAdapter<OptionGroupData, BaseViewHolder>(R.layout.layout_stock_collect_item) {


    override fun convert(helper: BaseViewHolder, item: OptionGroupData?) {
        // Clicks on the checkbox go to the adapter's child-click listener, not the row click.
        helper.addOnClickListener(R.id.in_group)
        helper.setText(R.id.group_name, item?.groupName)
        helper.setText(R.id.group_details, String.format(UiUtils.getStringRes(R.string.quo_stocks), item?.stockCount.toString()))
        // A null membership shows as unchecked.
        helper.getView<CheckBox>(R.id.in_group)?.isChecked = item?.isInGroup?:false

        // A null item or icon URL throws here.
        ImageLoader2.loadDefaultImage(mContext, helper.getView<ImageView>(R.id.group_iv), item?.groupIconUrl!!)
    }

}
