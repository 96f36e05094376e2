/*
 * Shows a market breadth and quota panel. bindData feeds the down, flat and up stock counts into
 * the radio bar as weights, colours the up and down labels by the user's colour setting, and fills
 * the total, remaining and net figures from the view object's asset strings. The child views are
 * looked up once in init, after the layout is inflated into this group, so bindData can be called
 * again to refresh the same views.
 */
package com.braritor.quotes.market.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.braritor.quotes.R
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils
import com.valbetor.android.valbetor.main.market.root.model.HKSHSZVo

import app.util.getColor3
import app.util.getFormattedString
import app.util.inflateView
import app.ui.AppUtils
import app.ui.NumberFormats
import app.ui.SpHelper

import kotlin.math.abs

class EthAMarketRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val radioView: EthMarketRadioView
    private val downText: TextView
    private val upText: TextView
    private val allQuota: TextView
    private val lastQuota: TextView
    private val netInflow: TextView

    init {
        inflateView(R.layout.eth_market_a_radio_view_group, true)

        radioView = findViewById(R.id.market_radio)
        downText = findViewById(R.id.down_text)
        upText = findViewById(R.id.up_text)
        allQuota = findViewById(R.id.all_quota)
        lastQuota = findViewById(R.id.last_quota)
        netInflow = findViewById(R.id.net_inflow)
    }

    fun bindData(datas: HKSHSZVo) {
        // Counts arrive as strings; any that cannot parse as an Int, such as an empty string or
        // "12.5", weighs zero in the bar.
        radioView.setWeights(
                datas.downStockTotal.toIntOrNull() ?: 0,
                datas.otherStockTotal.toIntOrNull() ?: 0,
                datas.upStockTotal.toIntOrNull() ?: 0
        )
        downText.text = getFormattedString(R.string.quo_hk_sh_sz_down, datas.downStockTotal)
        upText.text = getFormattedString(R.string.quo_hk_sh_sz_up, datas.upStockTotal)
        // Raw strings are shown first. The blocks below replace the two quota texts with formatted
        // amounts only when the strings are non-empty, and the net text is always replaced at the
        // end.
        allQuota.text = datas.totalAsset
        lastQuota.text = datas.surplusAsset
        netInflow.text = datas.surplusAsset

        var colorDown = getColor3(R.color.app_price_down_txt)
        var colorUp = getColor3(R.color.app_price_up_txt)
        // A non-zero colour setting swaps the up and down colours
        if (0 != SpHelper.getIntOrDefault(BaseApplication.getInstance(), "sp_data", "stock_color_setting", 0)) {
            colorDown = getColor3(R.color.app_price_up_txt)
            colorUp = getColor3(R.color.app_price_down_txt)
        }
        downText.setTextColor(colorDown)
        upText.setTextColor(colorUp)
        if (!AppUtils.isEmpty(datas.surplusAsset)) {
            val surplusAsset = NumberFormats.formatChineseAmountString(context, MarketUtils.formatPriceChecked(datas.surplusAsset, 28), 2, true)
            lastQuota.text = surplusAsset
        }

        if (!AppUtils.isEmpty(datas.totalAsset)) {
            val totalAsset = NumberFormats.formatChineseAmountString(context, MarketUtils.formatPriceChecked(datas.totalAsset, 28), 2, true)
            allQuota.text = totalAsset
        }

        val remain = AppUtils.parseDouble(datas.surplusAsset)
        val total = AppUtils.parseDouble(datas.totalAsset)
        // The net figure is total minus remaining, shown as a magnitude with an explicit sign. For
        // example, total 100 and remaining 30 give diff 70, so the text is "+" before the
        // formatted 70.0; equal values get no sign.
        val diff = total - remain
        val inflow = NumberFormats.formatChineseAmountString(context, MarketUtils.formatPriceChecked(abs(diff).toString(), 28), 2, true)
        netInflow.text = if (diff > 0.0) "+$inflow" else if (diff < 0.0) "-$inflow" else inflow
    }
}
