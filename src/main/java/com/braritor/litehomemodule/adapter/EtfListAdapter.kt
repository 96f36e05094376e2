/*
 * Binds EtfDetailsBean rows for the ETF list: the name, the asset id with its exchange suffix
 * split off into a separate tag, a delayed-quote flag, and a percent badge. The badge text and
 * background come from status first. They fall back to periodChangePct only when status is neither
 * 3 nor 4.
 */
package com.braritor.litehomemodule.adapter

import android.view.View
import android.widget.TextView
import app.quote.format.PriceFormatter
import app.user.UserSession
import app.ui.NumberFormats
import app.util.getStringRes
import app.util.setStockText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.data.EtfDetailsBean
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.litehomemodule.R
import com.valbetor.quolib.utils.MarketUtils

class EtfListAdapter :
        BaseQuickAdapter<EtfDetailsBean?, BaseViewHolder>(R.layout.item_etf_list_item) {
    override fun convert(helper: BaseViewHolder, item: EtfDetailsBean?) {
        helper.setText(R.id.etf_title, item?.stkName)
        // The changePct view is given the trimmed asset id, not a percentage; the percent is shown
        // in itemPercent below.
        val stock_detail_option1 = helper.getView<TextView>(R.id.changePct)
        stock_detail_option1?.text = EthMarketUtils.trimExchangeSuffix(item?.assetId)
        val assert_sign: TextView = helper.getView(R.id.assert_sign)
        assert_sign.setStockText(EthMarketUtils.getExchangeSuffix(item?.assetId))

        val delayedFlag = helper.getView<View>(R.id.delayedFlag)

        // A missing secSType is treated as 0 before isDelayStock checks it.
        val secStatus: Int = item?.secSType ?: 0
        // The flag shows only for a delayed security when refreshHkLive returns false. Both
        // branches set visibility, so a recycled row never keeps a stale flag.
        if (MarketUtils.isDelayStock(secStatus) &&
                        !UserSession.refreshHkLive(mContext)
        ) {
            (delayedFlag as TextView).visibility = View.VISIBLE
        } else {
            (delayedFlag as TextView).visibility = View.GONE
        }
        val rlPercentCon: TextView? = helper.getView(R.id.itemPercent)
        // Status 3 and 4 replace the percent with a label on the zero background, whatever
        // periodChangePct holds.
        when (item?.status) {
            3 -> {
                rlPercentCon?.text = getStringRes(R.string.home_suspension)
                rlPercentCon?.setBackgroundResource(com.braritor.litecommonlib.R.drawable.shape_percent_zero_bg)
            }
            4 -> {
                rlPercentCon?.text = getStringRes(R.string.home_delisting)
                rlPercentCon?.setBackgroundResource(com.braritor.litecommonlib.R.drawable.shape_percent_zero_bg)
            }
            else -> {
                if (rlPercentCon != null) {
                    // Example: 1.234 gives "+", then formatDecimal(1.234, 2, true), then "%". A
                    // negative value gets no added prefix. Null and exactly zero both give "0%".
                    rlPercentCon.text =
                        if (item?.periodChangePct != null &&
                            item?.periodChangePct!!.toDouble() > 0) {
                        "+" +
                        NumberFormats.formatDecimal(item?.periodChangePct!!.toDouble(), 2, true) + "%"
                    } else {
                        if (item?.periodChangePct != null &&
                            item?.periodChangePct!!.toDouble() < 0) {
                            NumberFormats
                                .formatDecimal(item?.periodChangePct!!.toDouble(), 2, true) + "%"
                        } else {
                            "0%"
                        }
                    }
                    // The background is chosen from the raw string, which is "null" when
                    // periodChangePct is missing.
                    PriceFormatter
                        .setPercentBackground(
                            rlPercentCon, item?.periodChangePct.toString())
                }
            }
        }
    }
}
