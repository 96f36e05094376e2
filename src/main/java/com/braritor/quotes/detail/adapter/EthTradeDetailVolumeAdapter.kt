/*
 * Renders trade-by-trade rows of time, price, volume and a direction icon; placeholder rows show
 * dashes. The item's type picks both the icon and the volume color from two arrays built in init,
 * so those arrays must keep the same index order. The price color comes from comparing the price
 * with basePrice, and setting basePrice redraws the list.
 */
package com.braritor.quotes.detail.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2CQuickAdapter
import com.braritor.server.data.TradeVolume
import com.braritor.server.data.getTimeStr
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils
import app.ui.NumberFormats
import app.ui.SpHelper

class EthTradeDetailVolumeAdapter(@LayoutRes layoutResId: Int)
    : BaseX2CQuickAdapter<TradeVolume, BaseViewHolder>(layoutResId) {
    /**
     * Indexed by type, where 0 is flat, 1 is down and 2 is up; init may replace entries 1 and 2.
     */
    private val directionIcons=
            arrayOf(R.drawable.ic_bs_detail_equle,
                    R.drawable.ic_bs_detail_down,
                    R.drawable.ic_bs_detail_up)
    val colors: IntArray

    /**
     * A stored setting of 1 swaps the down and up icons for the green-named variants. Any other
     * value, including the default 0, keeps the original icons.
     */
    init {
        if (SpHelper.getIntOrDefault(BaseApplication.getInstance(), "sp_data", "stock_color_setting", 0) == 1) {
            directionIcons[1]=R.drawable.ic_bs_detail_down_green
            directionIcons[2]=R.drawable.ic_bs_detail_up_green
        }
        // Ordered flat, fall, rise to match directionIcons, which is a different order from the
        // price-level adapter's colors.
        colors= intArrayOf(
                MarketUtils.getChangeColorDirect(
                        BaseApplication.getInstance(),
                        0.0),
                MarketUtils.getChangeColorDirect(
                        BaseApplication.getInstance(),
                        -1.0),
                MarketUtils.getChangeColorDirect(
                        BaseApplication.getInstance(),
                        1.0))
    }

    override fun convert(helper: BaseViewHolder, item: TradeVolume) {
        if (!item.isNull) {
            helper.setText(R.id.time, item.getTimeStr())
            helper.setText(R.id.volume_price, NumberFormats.formatDecimal(item.price ?: 0.0,3,false))
            if (null != basePrice) {
                // A null price counts as 0.0 both here and in the displayed text. So with
                // basePrice 5.0, a missing price takes colors[1].
                if ((item.price ?: 0.0) > basePrice!!)
                    helper.setTextColor(R.id.volume_price, colors[2])
                else if ((item.price ?: 0.0) < basePrice!!)
                    helper.setTextColor(R.id.volume_price, colors[1])
                else
                    helper.setTextColor(R.id.volume_price, colors[0])
            }
            helper.setText(R.id.volume, NumberFormats.formatAbbreviated(item.volume ?: 0.0, 2, true))
            // A null type falls back to 0, which gives the flat icon and color. Type must be 0, 1
            // or 2, because it indexes both arrays.
            helper.setBackgroundRes(R.id.direction, directionIcons[item.type ?: 0])
            helper.setTextColor(R.id.volume, colors[item.type ?: 0])
            helper.setVisible(R.id.direction,true)
        } else {
            // Placeholder rows hide the icon and draw all three texts in the flat color.
            helper.setText(R.id.time, "--")
            helper.setTextColor(R.id.time, colors[0])
            helper.setText(R.id.volume_price, "--")
            helper.setTextColor(R.id.volume_price, colors[0])
            helper.setText(R.id.volume, "--")
            helper.setTextColor(R.id.volume, colors[0])
            helper.setVisible(R.id.direction,false)
        }
    }

    var basePrice: Double?=null
        set(value) {
            field=value
            notifyDataSetChanged()
        }
}
