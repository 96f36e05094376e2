/*
 * Fills one growth table row per Operating record: its year end, its total as a Chinese-style
 * amount and its rate as a signed percentage.
 */
package com.braritor.quotes.detail.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2CQuickAdapter
import com.braritor.quotes.detail.bean.Operating
import com.valbetor.common.base.BaseApplication
import app.ui.NumberFormats

/**
 * 增长能力的adapter
 *
 */
class GrowthAbilityAdapter : BaseX2CQuickAdapter<Operating, BaseViewHolder>(R.layout.stock_table_item) {

    override fun convert(helper: BaseViewHolder, item: Operating) {
        helper.setText(R.id.year, item.yearEnd)
        // The amount formatter gets the application instance as its context, and the 2 and true
        // arguments go to NumberFormats unchanged.
        helper.setText(R.id.value, NumberFormats.formatChineseAmount(BaseApplication.getInstance(), item.total, 2, true))
        helper.setText(R.id.value2, NumberFormats.formatSignedPercentDouble(item.rate))
    }
}
