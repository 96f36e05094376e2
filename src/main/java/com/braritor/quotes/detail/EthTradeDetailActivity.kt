/*
 * Hosts a two-page screen for one stock, with volume detail on page 0 and price detail on page 1.
 * initViewData reads the stock, the starting page and the period type from the intent. It then
 * sets the title, builds the pager and hands the stock to the view model. Both pages get the same
 * argument bundle, holding the stock under "stockVo" and the period type. showTradeTime fills the
 * header with a market status text followed by a time formatted for the stock's market.
 */
package com.braritor.quotes.detail

import com.braritor.quotes.BR

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import app.pager.attachLazyStateAdapter
import app.tabindicator.TabIndicatorHelper
import app.ui.DateUtils
import app.util.getString2
import com.braritor.litecommonlib.base.EthBaseActivity2
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.R
import com.braritor.quotes.databinding.ActivityEthStockTradeDetailBinding
import com.braritor.quotes.detail.fragment.EthTradeDetailPriceFragment
import com.braritor.quotes.detail.fragment.EthTradeDetailVolumeFragment
import com.braritor.quotes.detail.model.EthTradeDetailViewModle
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.utils.EMarketType
import com.valbetor.quolib.utils.MarketUtils
import java.util.Locale

@Route(path = "/ethQuotes/activity/stockTradeDetail")
class EthTradeDetailActivity : EthBaseActivity2<ActivityEthStockTradeDetailBinding, EthTradeDetailViewModle>() {

    // 成交量明细 和 价格明细得切换
    @JvmField
    var tradeDetailIndex = 0

    @JvmField
    var stockInfo: BaseStockInfo? = null

    @JvmField
    var periodType = 2

    /**
     * The order of these titles must match the position mapping in setupViewPager, where position
     * 0 is volume and any other position is price.
     */
    @JvmField
    var tabTitles = arrayListOf(getString2(R.string.qou_bs_volume_detail), getString2(R.string.qou_bs_price_detail))

    override fun getBindingVariable() = BR.activity

    override fun initViewData() {
        stockInfo = intent.getParcelableExtra("CURRENT_SELECTED_STOCK")
        // finish() does not stop this method, so the steps below still run; they read stockInfo
        // only through safe calls.
        if (stockInfo == null) finish()
        tradeDetailIndex = intent.getIntExtra("TRADE_DETAIL_INDEX", 0)
        // When the extra is absent, the field keeps its current value, which starts at 2.
        periodType = intent.getIntExtra("PeriodType", periodType)
        showStockName()
        setupViewPager()
        stockInfo?.let { viewModel.updateStock(it) }
    }

    override fun createViewModel() = ViewModelProvider(this).get<EthTradeDetailViewModle>(EthTradeDetailViewModle::class.java)

    fun getCurrentStock(): BaseStockInfo? = stockInfo

    override fun getViewBinding(): ActivityEthStockTradeDetailBinding {
        return ActivityEthStockTradeDetailBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    fun showStockName() {
        binding.autoScaleTitle.text = stockInfo?.stkName
    }

    fun setupViewPager() {
        val bundle = Bundle()
        bundle.putParcelable("stockVo", getCurrentStock())
        bundle.putInt("PeriodType", periodType)
        TabIndicatorHelper.getInstance().bindViewPager2Tabs(tabTitles, binding.viewPager, binding.magicIndicator)
        // Each page gets the same Bundle instance, and tabTitles.size sets the page count, which
        // is 2 here.
        binding.viewPager.attachLazyStateAdapter(tabTitles.size, this) { pos ->
            when (pos) {
                0 -> EthTradeDetailVolumeFragment().apply { arguments = bundle }
                else -> EthTradeDetailPriceFragment().apply { arguments = bundle }
            }
        }
        // This is set after the adapter is attached so the index maps to an existing page; for
        // example, TRADE_DETAIL_INDEX 1 opens on price detail.
        binding.viewPager.currentItem = tradeDetailIndex
    }

    @SuppressLint("SetTextI18n")
    fun showTradeTime(time: Long, statue: Int) {
        // stockInfo must be non-null here, or the !! throws. A "US" suffix picks the US time label
        // and Locale.US, and every other suffix uses the HK label with Locale.CHINA.
        val timeLabel = if (EMarketType.US.toString() == MarketUtils.getSuffix(stockInfo!!.assetId)) {
            DateUtils.formatMillisWithLocale(time, getString2(R.string.lite_quo_stk_us_time_label), Locale.US)
        } else {
            DateUtils.formatMillisWithLocale(time, getString2(R.string.lite_quo_stk_hk_time_label), Locale.CHINA)
        }
        binding.titleText.text = MarketUtils.getStockStatusText(BaseApplication.getInstance(), statue) + timeLabel
    }
}
