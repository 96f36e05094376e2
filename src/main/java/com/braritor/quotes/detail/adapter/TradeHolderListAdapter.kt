/*
 * Shows held positions as rows, with at most one row expanded at a time. selectPosition flips the
 * status flags in the data list, and convert shows each row's extra layout from that flag. Profit
 * sign and color are derived from incomeBalance, while the shown text comes from the preformatted
 * ratio and balance strings. The quote and trade views call the companion functions, which open
 * the stock page or route to the trade screen.
 */
package com.braritor.quotes.detail.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.braritor.litecommonlib.data.StockTradeParamBean
import com.braritor.litecommonlib.http.databean.DealPositionInfo
import com.braritor.liteusermodule.R
import com.braritor.quotes.common.BaseX2CQuickAdapter
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils
import app.util.UiUtils
import app.quote.format.StockNavigator
import app.user.UserSession

/*
 * 类描述：持仓adapter
 */
class TradeHolderListAdapter :
    BaseX2CQuickAdapter<DealPositionInfo, BaseViewHolder>(R.layout.item_deal_position) {
    /**
     * 点击某个条目
     * @param position 条目索引
     */
    fun selectPosition(position: Int) {
        // Tapping a row flips its own status and clears all the others, so a second tap collapses
        // it and an out-of-range position clears every row; the tapped row's status must be
        // non-null because of the !! operator.
        val size = data.size
        if (size > 0) {
            for (i in 0 until size) {
                if (i == position) {
                    data[i].status = !data[i].status!!
                } else {
                    data[i].status = false
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DealPositionInfo?) {
        helper.addOnClickListener(R.id.tv_hold_share)
        helper.setText(R.id.item_deal_position_title, item?.stockName ?: "")
        helper.setText(R.id.item_deal_position_cost, item?.lastPrice ?: "")                 //现价
        helper.setText(R.id.item_deal_position_num, item?.marketValue ?: "")          //市值
        helper.setText(R.id.item_deal_position_code, item?.assetId ?: "")                               //代码
        helper.setText(R.id.item_deal_position_cost_num, item?.costPrice ?: "")       //成本
        helper.setText(R.id.item_deal_position_level_num, item?.currentAmount ?: "")   //持仓
        val stkLab: TextView = helper.getView(R.id.stk_lab)
        // The tag shows only for an "HK" suffix while UserSession.refreshHkLive(mContext) returns
        // false; setting GONE in every other case resets recycled rows.
        if (TextUtils.equals(MarketUtils.getSuffix(item?.assetId), "HK") && !UserSession.refreshHkLive(
                mContext
            )
        ) {
            stkLab.visibility = View.VISIBLE
        } else {
            stkLab.visibility = View.GONE
        }
        val llItemLayout = helper.getView<View>(R.id.ll_item_layout)
        llItemLayout?.visibility =
            if (item?.status == true) View.VISIBLE else View.GONE

        // A ratio of "--" is shown as-is, without a percent sign; otherwise incomeBalance decides
        // the sign, so balance "12.5" with ratio "3.1" gives "+3.1%", and balance "-4" with ratio
        // "-1.2" gives "-1.2%".
        if ("--" == item?.incomeRatioStr) {
            helper.setText(R.id.item_deal_position_gain_level_num, item?.incomeRatioStr)
        } else {
            var sum = 0.0f
            if (item != null) {
                // Null, "null", "" and "--" count as 0; any other non-numeric text makes toFloat
                // throw.
                sum = item.incomeBalance?.let { if (it == "null" || it == "" || it == "--") 0.0F else it.toFloat() } ?: 0.0F
            }
            helper.setText(
                R.id.item_deal_position_gain_level_num,
                if (sum > 0) ("+${item?.incomeRatioStr}%") else ("${item?.incomeRatioStr}%")
            )
        }

        // The same parse again: a positive balance puts "+" before incomeBalanceStr, and a null
        // item leaves the field blank.
        var incomeSum: Float
        if (item != null) {
            var incomeBalance = item.incomeBalance
            incomeBalance =
                if (incomeBalance == "null" || incomeBalance == "" || incomeBalance == "--") "0" else incomeBalance
            incomeSum = incomeBalance?.toFloat() ?: 0.0f

        } else {
            incomeSum = 0.0f
        }
        helper.setText(
            R.id.item_deal_position_gain,
            if (incomeSum > 0) ("+${item?.incomeBalanceStr}") else (item?.incomeBalanceStr ?: "")
        )

        // Parsed once more so that both profit fields get one color.
        var incomeColor: Float
        if (item != null) {
            var incomeBalance = item.incomeBalance
            incomeBalance =
                if (incomeBalance == "null" || incomeBalance == "" || incomeBalance == "--") "0" else incomeBalance
            incomeColor = incomeBalance?.toFloat() ?: 0.0f
        } else {
            incomeColor = 0.0f
        }
        helper.setTextColor(R.id.item_deal_position_gain_level_num, getIncomeColor(incomeColor))
        helper.setTextColor(R.id.item_deal_position_gain, getIncomeColor(incomeColor))
        val llHoldQuo = helper.getView<View>(R.id.tv_hold_quo)
        // Set on every bind so that a recycled view acts on the item now bound to it.
        llHoldQuo?.setOnClickListener { v -> onHoldQuoteClick(item, v) }
        val llHoldTrade = helper.getView<View>(R.id.tv_hold_trade)
        llHoldTrade?.setOnClickListener { v -> onHoldTradeClick(item, v) }

    }

    //数字颜色
    fun getIncomeColor(sum: Float?): Int {
        return MarketUtils.getChangeColorF(BaseApplication.getInstance(), sum ?: 0.0F);
    }

    companion object {

        @JvmStatic
        fun onHoldQuoteClick(info: DealPositionInfo?, view: View) {
            // A missing secSType becomes 0; a non-numeric one, or any failure while opening, is
            // caught and ignored, so the tap does nothing.
            try {
                val assetId = info?.assetId ?: ""
                val intType = info?.secSType?.toInt() ?: 0
                val stockName = info?.stockName ?: ""
                StockNavigator.openStockIfValid(assetId, intType, stockName,
                    UiUtils.getStringRes(R.string.lite_hold_stock)
                )
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun onHoldTradeClick(info: DealPositionInfo?, view: View) {
            // Routes to "/ethMain/stockTrade" with the asset id and the ORDER page name under
            // "StockTradeParam"; a null info sends an empty asset id.
            val tradeParam = StockTradeParamBean(
                1,
                info?.assetId ?: "", StockTradeParamBean.FormPage.ORDER.name
            )
            ARouter.getInstance().build("/ethMain/stockTrade")
                .withSerializable("StockTradeParam", tradeParam)
                .navigation()
        }
    }
}
