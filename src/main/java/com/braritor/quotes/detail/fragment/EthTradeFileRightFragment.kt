/*
 * Shows order-book depth for the selected stock as two non-scrolling lists, one of buy levels and
 * one of sell levels, plus a bar comparing the volume at the best level on each side. Tapping
 * either list flips the expanded state, which recomputes how many levels show, trims the stored
 * lists to that count, resizes the lists and the surrounding scroll view, and tells a parent
 * EthMinuteFragment to scroll. Observing stockLiveData3 keeps a reference price on both adapters,
 * while stockLiveData4 is sampled every 500 ms and handed to a StockHandicapCollector.
 * selectedStock must be non-null once views exist, since several paths force-unwrap its stkType.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.ext.setLinearLayoutManager
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.data.HandicapItemBean
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseStockHolderFragment2
import com.braritor.quotes.databinding.QoFragmentTradeFilesRightBinding
import com.braritor.quotes.detail.adapter.EthTradeFileRightAdapter
import com.braritor.quotes.detail.model.EthTradeFilesViewModel
import com.braritor.server.data.Stock
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils
import app.util.ScreenUtils
import app.stock.techsettings.RecyclerPoolCache
import app.quote.handicap.StockHandicapCollector
import chart.trade.view.bindClickGesture
import app.ui.RatioCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch

@Route(path = "/ethQuotes/fragment/EthTradeFileRightFragment")
class EthTradeFileRightFragment : BaseStockHolderFragment2<QoFragmentTradeFilesRightBinding, EthTradeFilesViewModel>() {

    private var expanded = false /*是否展开*/

    private var stock: Stock? = null
    var preclose: Double? = null

    override fun getBindingVariableId(): Int {
        return BR.tradeFileRightFragment
    }

    var rightAdapter = EthTradeFileRightAdapter(true) /*买*/
    var leftAdapter = EthTradeFileRightAdapter(false) /*卖*/
    /**
     * Defaults to 2 and is replaced by the "PeriodType" argument when present, then passed to
     * viewModel.tradeMode.
     */
    var periodType = 2
    /**
     * buyList is read from its head and sellList from its tail, so buyList[0] and sellList.last()
     * count as the best levels.
     */
    var buyList = mutableListOf<HandicapItemBean>()
    var sellList = mutableListOf<HandicapItemBean>()

    /**
     * Index 0 is the colour for a positive change and index 1 for a negative one, matching the
     * buy-then-sell order of the shares passed to the contrast bar.
     */
    private val barColors = intArrayOf(
        MarketUtils.getChangeColorDirect(BaseApplication.getInstance(), 1.0),
        MarketUtils.getChangeColorDirect(BaseApplication.getInstance(), -1.0)
    )

    override fun initChildViews() {
        arguments?.let {
            periodType = it.getInt("PeriodType", periodType)
        }
        viewModel.tradeMode = periodType
        mBinding.recyclerLeft.setLinearLayoutManager(mBinding.recyclerLeft.context)
        mBinding.recyclerRight.setLinearLayoutManager(mBinding.recyclerLeft.context)
        RecyclerPoolCache.attachRecycledPool("item_eth_trade_files_buy_right", mBinding.recyclerLeft, 10)
        RecyclerPoolCache.attachRecycledPool("item_eth_trade_files_sell_right", mBinding.recyclerRight, 10)

        mBinding.recyclerRight.setHasFixedSize(true)
        mBinding.recyclerLeft.setHasFixedSize(true)
        // Replaces the manager set a few lines above; vertical scrolling is disabled so the outer
        // scrollView does all scrolling.
        mBinding.recyclerRight.layoutManager = object : LinearLayoutManager(mBinding.recyclerRight.context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mBinding.recyclerRight.isNestedScrollingEnabled = true

        mBinding.recyclerLeft.layoutManager = object : LinearLayoutManager(mBinding.recyclerLeft.context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mBinding.recyclerLeft.isNestedScrollingEnabled = true
        mBinding.recyclerLeft.adapter = leftAdapter
        mBinding.recyclerRight.adapter = rightAdapter

        // expanded is still false here, so this starts at one row per side.
        updateLayoutHeight(computeVisibleCount())
        selectedStock?.let {
            rightAdapter.setDisplayType(viewModel.getShowType(it.stkType))
            leftAdapter.setDisplayType(viewModel.getShowType(it.stkType))
            // contentLayout is shown only for types outside the 120–140 check, and those types
            // also ignore taps.
            if (!MarketUtils.isCode120To140(it.stkType)) {
                mBinding.contentLayout.visibility = View.VISIBLE
            }
        }

        mBinding.recyclerLeft.bindClickGesture {
            // Throws if selectedStock is null when the tap arrives.
            if (!MarketUtils.isCode120To140(selectedStock?.stkType!!)) toggleExpanded()
        }
        mBinding.recyclerRight.bindClickGesture {
            if (!MarketUtils.isCode120To140(selectedStock?.stkType!!)) toggleExpanded()
        }
    }

    /* Number of price levels shown on each side */
    fun computeVisibleCount(): Int {
        return if (MarketUtils.isCodeGroupF(selectedStock?.stkType!!)) {
            if (expanded) 10 else 1
        } else {
            if (MarketUtils.isCode120To140(selectedStock?.stkType!!) || !expanded) 1 else 5
        }
    }

    fun toggleExpanded() {
        if (MarketUtils.isCode120To140(selectedStock?.stkType!!)) return
        val parent = parentFragment
        // The parent and the icon both get the state from before the flip, so collapsing to
        // expanding sets lite_up.
        if (parent is EthMinuteFragment) parent.scrollTradeDetail(expanded)
        mBinding.iconView.setImageResource(if (expanded) R.mipmap.lite_down else R.mipmap.lite_up)
        expanded = !expanded
        val visibleCount = computeVisibleCount()
        rightAdapter.setNewData(buyList.take(visibleCount))
        // Sell levels come from the tail, e.g. with 10 stored and 5 visible, items 5–9 are shown.
        leftAdapter.setNewData(sellList.takeLast(visibleCount))
        updateLayoutHeight(visibleCount)
        // The bar is refreshed only when both sides have data.
        if (buyList.isNotEmpty() && sellList.isNotEmpty()) updateContrastBar(buyList[0].commission, sellList.last().commission)
    }

    private fun updateLayoutHeight(filesize: Int) {
        rightAdapter.setItemCount(filesize)
        leftAdapter.setItemCount(filesize)

        // Each row is 20 dp, so 5 rows give both lists 100 dp.
        val height = ScreenUtils.dpToPx(20F) * filesize
        mBinding.recyclerLeft.layoutParams.height = height
        mBinding.recyclerRight.layoutParams.height = height
        // Height covers at most 5 rows per side plus 8 dp; with 10 levels the two 200 dp lists sit
        // in a view about 208 dp tall and must scroll.
        mBinding.scrollView.layoutParams.height = ScreenUtils.dpToPx(20F) * 5.coerceAtMost(filesize) * 2 + ScreenUtils.dpToPx(8F)
        // Posted so the scroll runs after the new heights are laid out; it moves down by up to 5
        // rows.
        mBinding.scrollView.post {
            mBinding.scrollView.scrollTo(
                0,
                ScreenUtils.dpToPx(20F) * 5.coerceAtMost(filesize)
            )
        }
    }

    /* Shares of buy and sell volume in their sum */
    fun updateContrastBar(bugData: String, sellData: String) {
        val add = RatioCalculator.add(bugData, sellData)
        // A zero sum returns early, which avoids dividing by zero and leaves the bar as it was.
        if (add.signum() == 0) return
        // For "300" and "100", the sum is 400, the shares are 0.75 and 0.25, and their total is
        // 1.0.
        val div = RatioCalculator.div(bugData, add.toDouble().toString(), 5)
        val div1 = RatioCalculator.div(sellData, add.toDouble().toString(), 5)
        val div2 = div.add(div1)
        mBinding.volumeContrastBar.setData(div2.toFloat(), floatArrayOf(div.toFloat(), div1.toFloat()), barColors)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): QoFragmentTradeFilesRightBinding {
        return QoFragmentTradeFilesRightBinding.inflate(inflater)
    }

    override fun onStockSelected(stock: BaseStockInfo?) {
    }

    override fun createViewModel(): EthTradeFilesViewModel {
        // Scoped to this fragment, so each instance gets its own view model.
        return ViewModelProvider(this)[EthTradeFilesViewModel::class.java]
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        stockDetailViewModel?.stockLiveData3?.observe(this) {
            val p = it?.preclose?.toDoubleOrNull()
            // Updates only for the matching asset and a changed preclose; an unparseable preclose
            // gives null, which is stored if it differs.
            if (selectedStock?.assetId == it?.assetid && it != null && preclose != p) {
                preclose = p
                rightAdapter.referencePrice = preclose
                leftAdapter.referencePrice = preclose
                stock = it
            }
        }

        // sample(500) forwards at most the latest value per 500 ms window, and flowOn moves the
        // upstream work onto the IO dispatcher.
        lifecycleScope.launch {
            viewModel.stockLiveData4
                .asFlow()
                .sample(500)
                .flowOn(Dispatchers.IO)
                .collect(
                    StockHandicapCollector(
                        this@EthTradeFileRightFragment,
                        this
                    )
                )
        }
    }
}
