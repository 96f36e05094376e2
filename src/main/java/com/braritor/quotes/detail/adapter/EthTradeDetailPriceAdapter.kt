/*
 * Renders price-level rows, each showing a price, its traded total, a percentage and a bar split
 * into buy, mid and sell parts. The price text is colored by comparing it with basePrice.
 * Assigning basePrice redraws every row, so the colors follow the new reference.
 */
package com.braritor.quotes.detail.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.data.TradePrice
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2CQuickAdapter
import com.valbetor.common.base.BaseApplication
import com.valbetor.litequo.view.EthContrastBar
import com.valbetor.quolib.utils.MarketUtils
import app.ui.NumberFormats

class EthTradeDetailPriceAdapter(@LayoutRes layout: Int) : BaseX2CQuickAdapter<TradePrice, BaseViewHolder>(layout) {
    /**
     * Built once at construction in the order rise, flat, fall. The contrast bar gets the same
     * array, so its buy, mid and sell segments take colors[0], colors[1] and colors[2].
     */
    val colors: IntArray =
            intArrayOf(MarketUtils.getChangeColorDirect(
                            BaseApplication.getInstance(),
                            1.0),
                    MarketUtils.getChangeColorDirect(
                            BaseApplication.getInstance(),
                            0.0),
                    MarketUtils.getChangeColorDirect(
                            BaseApplication.getInstance(),
                            -1.0))
    override fun convert(helper: BaseViewHolder, item: TradePrice) {
        helper.setText(R.id.volume_price, NumberFormats.formatDecimal(item.price,3,false))

        // With no basePrice the price color is not set here. Example: with basePrice 10.0, a price
        // of 10.5 takes colors[0], 9.8 takes colors[2] and 10.0 takes colors[1].
        if (null != basePrice) {
            if (item.price > basePrice!!)
                helper.setTextColor(R.id.volume_price, colors[0])
            else if (item.price < basePrice!!)
                helper.setTextColor(R.id.volume_price, colors[2])
            else
                helper.setTextColor(R.id.volume_price, colors[1])
        }
        helper.setText(R.id.volume, NumberFormats.formatAbbreviated(item.total,2,true))
        helper.setText(R.id.ratio, NumberFormats.formatPercentString(item.percent,2,true))

        val contrastBar=helper.getView<EthContrastBar>(R.id.volume_contrast_bar)
        contrastBar.setData(item.total.toFloat(),
                floatArrayOf(item.buy.toFloat(), item.mid.toFloat(), item.sell.toFloat()),colors)
    }
    var basePrice :Double?=null
        set(value) {
            field=value
            notifyDataSetChanged()
        }
}
