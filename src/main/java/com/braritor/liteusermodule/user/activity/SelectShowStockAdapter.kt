/*
 * Binds DealPositionInfo items to rows showing the stock name. The name takes the link colour when
 * selected is true and the main text colour when it is false or null.
 */
package com.braritor.liteusermodule.user.activity

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.http.databean.DealPositionInfo
import com.braritor.liteusermodule.R

public class SelectShowStockAdapter(var context: Context) :
    BaseQuickAdapter<DealPositionInfo, BaseViewHolder>(R.layout.item_eth_share_profit) {

    override fun convert(helper: BaseViewHolder, item: DealPositionInfo) {
        helper.setText(R.id.tv_stock_name, item.stockName)
        if (item.selected != null && item.selected == true) {
            helper.setTextColor(R.id.tv_stock_name, context.resources.getColor(R.color.app_link_txt))

        } else {
            helper.setTextColor(R.id.tv_stock_name, context.resources.getColor(R.color.app_main_txt))
        }
    }
}
