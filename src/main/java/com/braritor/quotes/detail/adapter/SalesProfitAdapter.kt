/*
 * Fills a two-column table row per GrossRate record with its year end and its rate.
 */
package com.braritor.quotes.detail.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2CQuickAdapter
import com.braritor.quotes.detail.bean.GrossRate
import app.quote.format.PriceFormatter

class SalesProfitAdapter : BaseX2CQuickAdapter<GrossRate, BaseViewHolder>(R.layout.stock_table_item2) {

    override fun convert(helper: BaseViewHolder, item: GrossRate) {
        helper.setText(R.id.year, item.yearEnd)

        // Rounding and sign handling of the rate are left to PriceFormatter.formatPercent.
        helper.setText(R.id.value, PriceFormatter.formatPercent(item.rate))
    }
}
