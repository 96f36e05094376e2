/*
 * Binds each business line's turnover: its description (dashes when empty), its amount in Chinese
 * units and its share as a percent, each to two decimals. A colored card marks the row. Any
 * exception while binding is swallowed, so a row may be left partly filled.
 */
package com.valbetor.litequo.adapter

import android.content.Context

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.http.databean.TurnOverInfo
import com.valbetor.quolib.R

import app.ui.NumberFormats
import app.lib.base.common.ext.orDashes

class ETHCompositionAdapter(context: Context?) :
    BaseQuickAdapter<TurnOverInfo, BaseViewHolder>(R.layout.item_eth_composition) {
    var context: Context? = null
    val colors = arrayListOf<Int>()

    init {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder, item: TurnOverInfo) {
        try {
            helper.setText(R.id.tv_type, item.busiDesc.orDashes())
            helper.setText(
                R.id.tv_composition, NumberFormats.formatChineseAmountString(
                    context,
                    item.turnover, 2, false
                )
            )
            helper.setText(
                R.id.tv_percent, NumberFormats.formatPercentWithFlag(
                    item.turnoverPercent,
                    2, false, false

                )
            )
            val cvColor = helper.getView<CardView>(R.id.cv_type_color)
            // With five colors, the row at position 7 uses colors[2].
            val i = helper.layoutPosition
            // 按位置循环取颜色
            val s = colors.get(i % colors.size)
            cvColor.setCardBackgroundColor(s)
        } catch (E: Exception) {

        }
    }

    /**
     * Replaces the adapter's own list with a copy of the given entries.
     */
    fun setColors(colors: ArrayList<Int>) {
        this.colors.clear()
        this.colors.addAll(colors)
    }


}
