/*
 * Binds one industry cell in a grid: the industry name, its change percent coloured by sign, and a
 * line for its leading stock showing the name, the price and the change percent. The stock name is
 * filled from the local stock database by assetId.
 */
package com.braritor.quotes.market.adapter

import android.widget.TextView
import app.quote.format.PriceFormatter
import app.util.getColor3
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.room.stock.EthStockDBManager
import com.braritor.quotes.R
import com.braritor.quotes.market.bean.IndustryInfo

class EthGrideIndustryAdapter : BaseQuickAdapter<IndustryInfo, BaseViewHolder>(R.layout.item_market_industry_gride_item) {

    override fun convert(helper: BaseViewHolder, item: IndustryInfo?) {
        item?.apply {
            helper.setText(R.id.industry_name, this.induName)
            PriceFormatter.setPercentTextFromString(helper.getView<TextView>(R.id.industry_zdf), this.induChgPct)
            // The colour uses the parsed percent, and text that doesn't parse counts as 0.0.
            helper.setTextColor(
                    R.id.industry_zdf,
                    getColor3(PriceFormatter.getPriceColor(this.induChgPct.toDoubleOrNull() ?: 0.0))
            )
            // When getInstance() returns null, nothing binds the leading stock's name.
            EthStockDBManager.getInstance()?.bindStockName(
                    helper.getView<TextView>(R.id.industry_main_stock),
                    this.stk.assetId
            )


            // Price and percent share one TextView, separated by two spaces; a null assetId is
            // passed as "0", and a null or unparsable zdf shows as 0.0.
            helper.setText(
                    R.id.industry_main_price,
                    PriceFormatter.formatPrice(this.stk.price, this.stk.assetId ?: "0")+
                            "  "+
                            PriceFormatter.formatPercent(this.stk.zdf?.toDoubleOrNull() ?: 0.0)
            )
            helper.setTextColor(
                    R.id.industry_main_price,
                    getColor3(PriceFormatter.getPriceColor(
                            this.stk.zdf?.toDoubleOrNull() ?: 0.0))
            )


        }

    }
}
