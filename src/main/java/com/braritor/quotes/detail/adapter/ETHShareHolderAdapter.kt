/*
 * Binds a shareholder row with the holder name, the change in holding, the total held and the
 * share percent. The change amount also picks the text color by its sign. Any exception, including
 * a null context, ends binding silently.
 */
package com.braritor.quotes.detail.adapter

import android.content.Context
import android.text.TextUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.http.databean.StockHoldInfo
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2CQuickAdapter
import com.valbetor.quolib.utils.MarketUtils
import app.lib.base.common.ext.orDashes
import app.ui.NumberFormats

class ETHShareHolderAdapter(@JvmField var context: Context?) : BaseX2CQuickAdapter<StockHoldInfo, BaseViewHolder>
    (R.layout.item_eth_share_holder) {
    override fun convert(helper: BaseViewHolder, item: StockHoldInfo) {
        try {
            helper.setText(R.id.tv_share_holder, item.holdName.orDashes())
            // context!! throws when the adapter was built with null; the catch below then stops
            // filling this row.
            helper.setText(R.id.tv_change_amount, context!!.getString(R.string.trade038, NumberFormats.formatChineseAmountString(context!!, item.holdChangeNum, 2, false)))
            // An empty change count is treated as "0" for the color, so "" gives 0.0.
            helper.setTextColor(R.id.tv_change_amount, MarketUtils.getChangeColor(context, (if (TextUtils.isEmpty(item.holdChangeNum)) "0" else item.holdChangeNum).toDouble()))
            helper.setText(R.id.tv_total_amount, NumberFormats.formatChineseAmountString(context, item.holdNum, 2, false))
            // holdPercent is divided by 100 before formatting, so "12.5" becomes 0.125.
            helper.setText(R.id.tv_share_percent, NumberFormats.formatPercentValue(item.holdPercent.toDouble() / 100, 2, false))
        } catch (ignored: Exception) {
        }
    }
}
