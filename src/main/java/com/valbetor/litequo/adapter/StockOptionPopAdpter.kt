/*
 * Binds each JFStockVo row of the stock popup list: name and code, a market sign coloured by
 * stkMarket, and one price cell whose content depends on the adapter-wide expanded flag (formatted
 * price when true, change percentage when false). Tapping any price cell flips that flag and
 * redraws every row through notifyDataSetChanged. A stockStatus of "3" or "4" overrides the price
 * cell text with a suspension or delisting label. Each bind ends with highlightPriceChange, which
 * briefly flashes the row background when price differs from oldPrice.
 */
package com.valbetor.litequo.adapter

import android.widget.TextView
import app.quote.format.PriceFormatter
import app.ui.AppUtils
import app.ui.LogUtil
import app.util.UiUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.room.stock.EthStockDBManager
import com.valbetor.quolib.R
import com.valbetor.quolib.vo.JFStockVo

/**
 * 股票的popWindow列表适配器
 *
 */
class StockOptionPopAdpter : BaseQuickAdapter<JFStockVo, BaseViewHolder>(R.layout.item_stock_option_pop) {
    /**
     * One flag shared by all rows, not stored per item, so a tap on one row switches the display
     * mode for the whole list.
     */
    var expanded = false

    override fun convert(helper: BaseViewHolder, item: JFStockVo?) {
        // The plain stkName is set first so the view has text before bindStockName is called, and
        // also when getInstance() returns null and that call is skipped.
        helper.setText(R.id.tv_stock_name, item?.stkName)
        EthStockDBManager.getInstance()?.bindStockName(helper.getView(R.id.tv_stock_name),item?.assetId)
        helper.setText(R.id.tv_stock_code, item?.stkCode)

        var mStockSign = AppUtils.getStockSign(item?.assetId)
        // A null market becomes "", which applyMarketTextColor maps to the other-market colour.
        applyMarketTextColor(helper.getView(R.id.tv_stock_sign), item?.stkMarket ?: "")
        helper.getView<TextView>(R.id.tv_stock_sign).text = mStockSign

        if (expanded) {
            helper.getView<TextView>(R.id.tv_stock_price).text = PriceFormatter.formatPriceValue(item?.price, item?.assetId?:"")
        }else{
            PriceFormatter.setPercentTextFromString(helper.getView<TextView>(R.id.tv_stock_price), item?.changePct)
        }
        // This check comes after the price or percent text is written, so status "3" or "4"
        // replaces it in either mode, while the background below still follows changePct.
        if (item!!.stockStatus=="3") {
            helper.getView<TextView>(R.id.tv_stock_price).setText(mContext.getString(com.valbetor.common.R.string.home_suspension))
        } else if (item!!.stockStatus=="4") {
            helper.getView<TextView>(R.id.tv_stock_price).setText(mContext.getString(com.valbetor.common.R.string.home_delisting))
        }
        //判断文本框显示背景颜色
        PriceFormatter.setPercentBackground(helper.getView<TextView>(R.id.tv_stock_price), item.changePct)

        // The listener is set again on every bind; notifyDataSetChanged rebinds all rows so each
        // one picks up the new mode.
        helper.getView<TextView>(R.id.tv_stock_price).setOnClickListener {
            expanded = !expanded
            notifyDataSetChanged()
        }
        highlightPriceChange(helper, item!!)
    }

    /**
     * Parses price and oldPrice as floats: higher gives the up gradient, lower the down gradient,
     * equal leaves the background alone; e.g. oldPrice "10.5", price "10.6" gives the up gradient.
     * A null or non-numeric value throws inside the try, so no flash is shown for that row.
     */
    fun highlightPriceChange(holder: BaseViewHolder?, bean: JFStockVo?) {
        try {
            LogUtil.logDebug("oldPrice=" + bean?.oldPrice + ",currentPrice=" + bean?.price)
            //如果新的价格>老的价格，涨
            if (bean?.price?.toFloat()!! > bean?.oldPrice?.toFloat()!!) {
                holder?.itemView?.setBackgroundResource(com.braritor.litecommonlib.R.drawable.shape_item_push_up_gradient_bg)

                // The row background goes back to transparent 650 ms after the flash is set.
                holder?.itemView?.postDelayed({
                    holder.itemView.setBackgroundResource(R.color.transparent)
                }, 650)
                //如果新的价格<老的价格，跌
            } else if (bean?.price?.toFloat()!! < bean?.oldPrice?.toFloat()!!) {
                holder?.itemView?.setBackgroundResource(com.braritor.litecommonlib.R.drawable.shape_item_push_down_gradient_bg)
                holder?.itemView?.postDelayed({
                    holder.itemView.setBackgroundResource(R.color.transparent)
                }, 650)
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * 根据市场改变文本颜色
     * [textView] 文本框
     * [stockType] 股票类型
     */
    fun applyMarketTextColor(textView: TextView?, stockType: String?) {
        // Only "HK" and "US" get their own colours; any other value, including null or "" (e.g.
        // "SZ"), gets the other-market colour.
        var value = stockType ?: ""
        if (value == "HK") {
            textView?.setTextColor(UiUtils.getColor2(R.color.app_stock_type_hk))
        } else if (value == "US") {
            textView?.setTextColor(UiUtils.getColor2(R.color.app_stock_type_us))
        } else {
            textView?.setTextColor(UiUtils.getColor2(R.color.app_stock_type_other))
        }
    }
}
