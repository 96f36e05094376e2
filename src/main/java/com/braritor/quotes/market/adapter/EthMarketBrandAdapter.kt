/*
 * Binds one row of a market stock list: the name from the local stock database, the code and
 * market sub-type from assetId, the price with 3 decimals, and the change percent. Price and
 * percent are both coloured by stkChgPct. A delayed-data flag is shown or hidden on each bind.
 */
package com.braritor.quotes.market.adapter

import android.view.View
import android.widget.TextView
import app.quote.format.PriceFormatter
import app.ui.AppUtils
import app.ui.NumberFormats
import app.user.UserSession
import app.util.getColor3
import app.util.setStockText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.room.stock.EthStockDBManager
import com.braritor.quotes.R
import com.braritor.quotes.market.bean.MarketStock
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils

class EthMarketBrandAdapter: BaseQuickAdapter<MarketStock, BaseViewHolder>(R.layout.eth_market_brand_list_item) {

    override fun convert(helper: BaseViewHolder, item: MarketStock?) {
        item?.let { stock ->
            EthStockDBManager.getInstance()?.bindStockName(helper.getView<TextView>(R.id.stockName), stock.assetId)
            val mkt = AppUtils.getMarketSubType(stock.assetId)
            helper.setText(R.id.stockCode, AppUtils.getStockCode(stock.assetId))
            helper.getView<TextView>(R.id.stockMktSubType).setStockText(mkt)
            helper.setText(R.id.volume_price, NumberFormats.formatDecimalString(stock.price, 3, false))
            // stkChgPct is used directly as a number, so no fallback from parsing is involved.
            helper.setTextColor(R.id.volume_price, getColor3(PriceFormatter.getPriceColor(stock.stkChgPct)))
            helper.setTextColor(R.id.itemPercent, getColor3(PriceFormatter.getPriceColor(stock.stkChgPct)))
            helper.getView<TextView>(R.id.itemPercent).let { PriceFormatter.setPercentText(it,stock.stkChgPct) }

            helper.getView<TextView>(R.id.delayedFlag).let {
                // Visible only for type group F when refreshHkLive returns false; otherwise it is
                // set to GONE, so a reused row never keeps a stale flag.
                if (MarketUtils.isCodeGroupF(stock.stype) && !UserSession.refreshHkLive(BaseApplication.getInstance())) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }

        }
    }
}
