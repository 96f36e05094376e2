/*
 * Binds a dividend record's details, ex-date and payment date into a row, with orDashes standing
 * in for missing values.
 */
package com.braritor.quotes.detail.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.http.databean.DividendInfo
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseX2CQuickAdapter
import app.lib.base.common.ext.orDashes

class ETHDividendsAdapter(@JvmField var context: Context?) : BaseX2CQuickAdapter<DividendInfo, BaseViewHolder>
    (R.layout.item_eth_dividends) {

    override fun convert(helper: BaseViewHolder, item: DividendInfo) {
        // Any exception while binding is swallowed, which can leave the row only partly filled.
        try {
            helper.setText(R.id.tv_details, item.details.orDashes())
            helper.setText(R.id.tv_ex_date, item.exDate.orDashes())
            helper.setText(R.id.tv_payment_date, item.paymentdate.orDashes())
        } catch (ignored: Exception) {
        }
    }
}
