/*
 * Binds option chips whose look follows each item's status and whose label follows its type. A
 * true status gives the main button background with white text, and false gives the framed
 * background with the percent_text color. Type 1 shows the trade355 string, types 2 to 4 show
 * "1/2", "1/3" and "1/4", and any other value shows "--".
 */
package com.braritor.litemainmodule.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litemainmodule.R
import com.braritor.litemainmodule.bean.TradeTypeBean

class TradeTypeAdapter :
    BaseQuickAdapter<TradeTypeBean, BaseViewHolder>(R.layout.item_trade_type) {

    /**
     * Starts at -1, which is not a list position. convert styles chips from item.status rather
     * than from this index, so changing the selection needs the items' status updated and the list
     * rebound.
     */
    var selectedIndex: Int = -1
    override fun convert(helper: BaseViewHolder, item: TradeTypeBean) {

        helper.getView<TextView>(R.id.present_data)?.setBackgroundResource(
                if (item.status) {
                    R.drawable.lite_app_main_btn_bg_24dp
                } else {
                    R.drawable.lite_drawbale_frame_ff560a_24dp
                }
        )
        helper.getView<TextView>(R.id.present_data)
                .setTextColor(
                        if (item.status) {
                            mContext.resources.getColor(R.color.color_FFFFFF)
                        } else {
                            mContext.resources.getColor(R.color.percent_text)
                        }
                )
        when (item.type) {
            1 -> {
                helper.getView<TextView>(R.id.present_data).text = mContext.getString(R.string.trade355)
            }

            2 -> {
                helper.getView<TextView>(R.id.present_data).text = "1/2"
            }
            3 -> {
                helper.getView<TextView>(R.id.present_data).text = "1/3"
            }
            4 -> {
                helper.getView<TextView>(R.id.present_data).text = "1/4"
            }
            else -> {
                helper.getView<TextView>(R.id.present_data).text = "--"
            }
        }
    }


}
