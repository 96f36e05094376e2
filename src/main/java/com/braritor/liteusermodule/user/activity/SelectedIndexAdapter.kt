/*
 * Binds ShareProfitIndexVo items into index tiles. indexType 0 to 3 picks the label, text colour
 * and icon. Types 1 and 3 always use the disabled colour, the "null" icon and the "null"
 * background, whatever their selected flag. For types 0 and 2, the background switches between the
 * selected and unselected images according to selected.
 */
package com.braritor.liteusermodule.user.activity

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.user.vo.ShareProfitIndexVo

public class SelectedIndexAdapter(var context: Context) :
    BaseQuickAdapter<ShareProfitIndexVo, BaseViewHolder>(R.layout.item_eth_share_profit_selected_index) {


    public companion object;

    override fun convert(helper: BaseViewHolder, item: ShareProfitIndexVo) {
        // An indexType outside 0 to 3 sets no label, colour or icon, so a recycled view keeps the
        // previous item's values. It still gets a background chosen by selected.
        when (item.indexType) {
            0 -> {
                helper.setText(R.id.tv_index, context.getString(R.string.lite_tra_profit_percent))
                helper.setTextColor(R.id.tv_index, context.resources.getColor(R.color.app_main_txt))
                helper.setImageResource(R.id.iv_index, R.mipmap.share_profit_index_income_raido)

            }
            1 -> {
                helper.setText(R.id.tv_index, context.getString(R.string.lite_trading_position))
                helper.setTextColor(R.id.tv_index, context.resources.getColor(R.color.lite_share_profit_index_disable))
                helper.setImageResource(R.id.iv_index, R.mipmap.share_profit_index_trading_position_null)

            }
            2 -> {
                helper.setText(R.id.tv_index, context.getString(R.string.deal_position_gain))
                helper.setTextColor(R.id.tv_index, context.resources.getColor(R.color.app_main_txt))
                helper.setImageResource(R.id.iv_index, R.mipmap.share_profit_index_balance)

            }
            3 -> {
                helper.setText(R.id.tv_index, context.getString(R.string.lite_position_day))
                helper.setTextColor(
                    R.id.tv_index,
                    context.resources.getColor(R.color.lite_share_profit_index_disable)
                )
                helper.setImageResource(R.id.iv_index, R.mipmap.share_profit_index_position_day_null)

            }
        }
        // The disabled types ignore selected, so these tiles look the same whether or not they are
        // marked selected.
        if (item.indexType == 1
            || item.indexType == 3
        ) {
            helper.setBackgroundRes(R.id.ll_container, R.mipmap.share_profit_index_null)
        } else {
            if (item.selected) {
                helper.setBackgroundRes(R.id.ll_container, R.mipmap.share_profit_selected_index)
            } else {
                helper.setBackgroundRes(R.id.ll_container, R.mipmap.share_profit_un_selected_index)
            }
        }


    }


}
