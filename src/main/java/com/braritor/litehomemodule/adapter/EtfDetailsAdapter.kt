/*
 * Renders each EtfDetailsBean as a row with its name and its period change percent. A tinted
 * background and a text color are picked from the sign of periodChangePct. The
 * "stock_color_setting" value in "sp_data" decides which tint means up: with 0, a positive change
 * gets fff5f5 and a negative one f5fef5; any other value swaps them. A zero change gets the f1f7ff
 * tint and the text "0%".
 */
package com.braritor.litehomemodule.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.NumberFormats
import app.ui.SpHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.data.EtfDetailsBean
import com.braritor.litehomemodule.R
import com.valbetor.quolib.utils.MarketUtils

class EtfDetailsAdapter :
        BaseQuickAdapter<EtfDetailsBean?, BaseViewHolder>(R.layout.item_etf_type_item) {
    /**
     * When periodChangePct is null, none of the three branches runs, so the percent text and
     * background keep whatever the recycled row last showed. The text color is still reset,
     * because a null value becomes the string "null", which maps to 0 before getChangeColor.
     */
    override fun convert(helper: BaseViewHolder, item: EtfDetailsBean?) {
        helper.setText(R.id.etf_item_name, item?.stkName)
        val etf_item_percent = helper.getView<View>(R.id.etf_item_percent)
        val eft_item_ll = helper.getView<View>(R.id.eft_item_ll)
        // This is read on every bind, so a changed setting applies to rows as they are rebound. It
        // defaults to 0 when unset.
        val stockColorConfig =
                SpHelper.getIntOrDefault(mContext, "sp_data", "stock_color_setting", 0)
        if (item?.periodChangePct != null && item?.periodChangePct!!.toDouble() > 0) {
            if (stockColorConfig == 0) {
                (eft_item_ll as RelativeLayout?)?.setBackgroundResource(R.drawable.lite_drawable_circle_fff5f5_2dp)
            } else {
                (eft_item_ll as RelativeLayout?)?.setBackgroundResource(R.drawable.lite_drawable_circle_f5fef5_2dp)
            }
            (etf_item_percent as TextView?)?.text =
                    "+" + NumberFormats.formatDecimal(item?.periodChangePct!!.toDouble(), 2, true) + "%"
        } else if (item?.periodChangePct != null && item?.periodChangePct!!.toDouble() < 0) {
            if (stockColorConfig == 0) {
                (eft_item_ll as RelativeLayout?)?.setBackgroundResource(R.drawable.lite_drawable_circle_f5fef5_2dp)
            } else {
                (eft_item_ll as RelativeLayout?)?.setBackgroundResource(R.drawable.lite_drawable_circle_fff5f5_2dp)
            }
            (etf_item_percent as TextView?)?.text =
                    NumberFormats.formatDecimal(item?.periodChangePct!!.toDouble(), 2, true) + "%"
        } else if (item?.periodChangePct != null) {
            (eft_item_ll as RelativeLayout?)?.setBackgroundResource(R.drawable.lite_drawable_circle_f1f7ff_2dp)
            (etf_item_percent as TextView?)?.text = "0%"
        }
        (etf_item_percent as TextView?)?.setTextColor(
                MarketUtils.getChangeColor(
                        mContext,
                        (if (item?.periodChangePct.toString() == "null" ||
                                        item?.periodChangePct.toString() == "" ||
                                        item?.periodChangePct.toString() == "--"
                        )
                                        "0"
                                else item?.periodChangePct.toString())!!
                                .toDouble()
                )
        )
    }
}
