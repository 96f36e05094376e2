/*
 * Lists K-line time cycles by name. The checked cycle is drawn in the checked text color and
 * background, every other cycle in the default ones.
 */
package com.valbetor.litequo.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.data.KLineTimeCycleBean
import com.valbetor.quolib.R

import app.util.UiUtils

class KlineTimeCycleChangeAdpter :
    BaseQuickAdapter<KLineTimeCycleBean, BaseViewHolder>(R.layout.item_kline_change_time_cycle) {
    override fun convert(helper: BaseViewHolder, item: KLineTimeCycleBean?) {
        val klineName = helper.getView<TextView>(R.id.tv_kline_name)
        klineName.text = item?.name
        // A null item or null hasCheck throws here, so every bound item needs the flag set.
        if (item?.hasCheck!!) {
            klineName.setTextColor(UiUtils.getColor2(R.color.time_cycle_dialog_checked))
            klineName.setBackgroundResource(R.drawable.shape_kline_time_cycle_checked)
        } else {
            klineName.setTextColor(UiUtils.getColor2(R.color.time_cycle_dialog_default))
            klineName.setBackgroundResource(R.drawable.shape_kline_time_cycle_default)

        }
    }


}
