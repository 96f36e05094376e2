/*
 * Binds one row of the A/H list: the H-share's name, code and market sub-type, then the H and A
 * prices and change percents, each coloured by its own percent, then the premium and a
 * delayed-data flag. Tapping the A price or the A percent opens the A stock, and tapping anywhere
 * else on the row opens the H stock. Every branch sets its views explicitly, because rows are
 * reused.
 */
package com.braritor.quotes.market.adapter

import android.view.View
import android.widget.TextView
import app.quote.format.PriceFormatter
import app.quote.format.StockNavigator
import app.ui.AppUtils
import app.ui.NumberFormats
import app.user.UserSession
import app.util.getColor3
import app.util.setStockText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.room.stock.EthStockDBManager
import com.braritor.quotes.R
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils
import com.valbetor.quolib.vo.AHStockVo

class EthMarketAhBrandAdapter: BaseQuickAdapter<AHStockVo, BaseViewHolder>(R.layout.eth_market_ah_brand_list_item) {

    override fun convert(helper: BaseViewHolder, item: AHStockVo?) {
        item?.let { stock ->
            if (stock.stkName_h.isNullOrEmpty()) {
                helper.setText(R.id.stockName, "")
                EthStockDBManager.getInstance()?.bindStockName(helper.getView<TextView>(R.id.stockName), stock.assetId_h)
            } else {
                helper.setText(R.id.stockName, stock.stkName_h)
            }
            val mkt = AppUtils.getMarketSubType(stock.assetId_h)
            helper.setText(R.id.stockCode, AppUtils.getStockCode(stock.assetId_h))
            helper.getView<TextView>(R.id.stockMktSubType).setStockText(mkt)
            // Prices are shown with 3 decimals.
            helper.setText(R.id.h_stk_price, NumberFormats.formatDecimalString(stock.price_h, 3, false))
            // The H price and H percent take their colour from changePct_h, and the A side from
            // changePct_a; text that doesn't parse counts as 0.0.
            helper.setTextColor(R.id.h_stk_change_pct, getColor3(PriceFormatter.getPriceColor(stock.changePct_h.toDoubleOrNull() ?: 0.0)))
            helper.let { PriceFormatter.setPercentTextFromString(it.getView(R.id.h_stk_change_pct), stock.changePct_h) }
            helper.setTextColor(R.id.h_stk_price, getColor3(PriceFormatter.getPriceColor(stock.changePct_h.toDoubleOrNull() ?: 0.0)))
            helper.setText(R.id.a_stk_price, NumberFormats.formatDecimalString(stock.price_a, 3, false))
            helper.setTextColor(R.id.a_stk_price, getColor3(PriceFormatter.getPriceColor(stock.changePct_a.toDoubleOrNull() ?: 0.0)))
            helper.let { PriceFormatter.setPercentTextFromString(it.getView(R.id.a_stk_change_pct), stock.changePct_a) }
            helper.setTextColor(R.id.a_stk_change_pct, getColor3(PriceFormatter.getPriceColor(stock.changePct_a.toDoubleOrNull() ?: 0.0)))

            // Parsed from yi_jia and shown as plain percent text in the premium view.
            val ah = AppUtils.parseDouble(stock.yi_jia)
            MarketUtils.setPercentTextPlain(helper.getView<TextView>(R.id.premium), ah)

            helper.getView<TextView>(R.id.delayedFlag).let {
                // The flag shows only when the H type is in code group F and refreshHkLive returns
                // false; a non-numeric type_h counts as 0, and both branches set visibility so a
                // reused row doesn't keep the old state.
                if (MarketUtils.isCodeGroupF(stock.type_h.toIntOrNull() ?: 0) && !UserSession.refreshHkLive(BaseApplication.getInstance())) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
            // The A-side views get their own listeners, so taps on them open the A stock instead
            // of the H stock the row opens.
            helper.setOnClickListener(R.id.a_stk_price) {
                StockNavigator.openStock(stock.assetId_a, stock.type_a.toIntOrNull() ?: 0, stock.stkName_a)
            }
            helper.setOnClickListener(R.id.a_stk_change_pct) { StockNavigator.openStock(stock.assetId_a, stock.type_a.toIntOrNull() ?: 0, stock.stkName_a) }
            helper.itemView.setOnClickListener { StockNavigator.openStock(stock.assetId_h, stock.type_h.toIntOrNull() ?: 0, stock.stkName_h) }
        }
    }
}
