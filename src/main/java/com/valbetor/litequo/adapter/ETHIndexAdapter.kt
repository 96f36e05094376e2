/*
 * Binds one index or stock row: name, display code, market subtype label, price, signed change
 * percent and market value. A delayed flag appears for delayed quotes. Price and percent share a
 * color chosen from the change. Any exception during binding is swallowed.
 */
package com.valbetor.litequo.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.http.databean.IndexDataBean
import com.braritor.litecommonlib.room.stock.EthStockDBManager
import com.valbetor.quolib.R
import com.valbetor.quolib.utils.MarketUtils

import app.ui.AppUtils
import app.ui.NumberFormats
import app.user.UserSession
import app.lib.base.common.ext.setStockText

class ETHIndexAdapter(context: Context?) :
    BaseQuickAdapter<IndexDataBean, BaseViewHolder>(R.layout.item_eth_index) {
    var context: Context? = null

    init {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder, item: IndexDataBean) {
        try {
            helper.setText(R.id.stock_name, item.stkName)
            helper.setText(R.id.stock_code, item.assetId)
            var delayedFlag = helper.getView<TextView>(R.id.delayedFlag)

            // The delayed flag shows only when the stock type counts as delayed and the
            // live-refresh check for the user returns false. Otherwise it is hidden, so recycled
            // rows never keep a stale flag.
            if (MarketUtils.isDelayStock(item.stkType) && !UserSession.refreshHkLive(context)) {
                delayedFlag.visibility = View.VISIBLE
            } else {
                delayedFlag.visibility = View.GONE
            }


            // An empty name is filled by the stock database manager from the asset id. This is
            // skipped when no manager instance exists.
            if (item.stkName.isEmpty()) {
                EthStockDBManager.instance?.run {
                    bindStockName(helper.getView<TextView>(R.id.stock_name), item.assetId)
                }
            } else {
                helper.setText(R.id.stock_name, item.stkName)
            }

            var subType = AppUtils.getMarketSubType(item.assetId)

            // This replaces the raw asset id set earlier with its display form.
            helper.setText(R.id.stock_code, AppUtils.getDisplayCode(item.assetId))

            var stockMktSubType = helper.getView<TextView>(R.id.stockMktSubType)
            stockMktSubType.setStockText(subType)


            helper.setText(
                R.id.stock_price, MarketUtils.formatPriceString(
                    item.price, item.stkType
                )
            )
            // stkChgPct is a fraction, so 0.5 becomes 50.0 before it is formatted as a signed
            // percent to two decimals.
            helper.setText(R.id.stock_percent, NumberFormats.formatSignedPercent((item.stkChgPct * 100).toString(), 2, false))

            helper.setText(
                R.id.market_value, NumberFormats.formatChineseAmount(
                    context, item.mktVal,
                    2, false
                )
            )
            // Derived from the change fraction, it is applied to both price and percent so the two
            // always match.
            var changeColor =
                MarketUtils.getChangeColor(context, item.stkChgPct)
            helper.setTextColor(R.id.stock_price, changeColor)
            helper.setTextColor(R.id.stock_percent, changeColor)
        } catch (E: Exception) {

        }

    }
}
