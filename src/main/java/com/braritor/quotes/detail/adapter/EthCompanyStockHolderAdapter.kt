/*
 * Binds a company holder row, with a colored dot taken from a chart color array by row position,
 * plus the holder name and percent.
 */
package com.braritor.quotes.detail.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.http.databean.StockHoldInfo
import com.braritor.litecommonlib.http.databean.name
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2CQuickAdapter
import app.util.getIntArray2
import app.ui.NumberFormats

class EthCompanyStockHolderAdapter : BaseX2CQuickAdapter<StockHoldInfo, BaseViewHolder>
    (R.layout.item_company_stock_holder) {

    /**
     * Rows are colored by index into this array, so the row position must stay below its length.
     */
    @JvmField
    val colors = getIntArray2(R.array.chart_techcolors)

    override fun convert(holder: BaseViewHolder, item: StockHoldInfo?) {
        val pos = holder.absoluteAdapterPosition
        (holder.getView<View>(R.id.color_dot).background as GradientDrawable).setColor(colors[pos])
        // A null item leaves the texts unset, but the dot is still colored.
        item?.let {
            holder.setText(R.id.name, it.name())
            holder.setText(R.id.percent, NumberFormats.formatPercentValue(it.holdPercent.toDouble() / 100, 2, false))
        }
    }

}
