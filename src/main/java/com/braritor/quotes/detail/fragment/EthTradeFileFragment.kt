/*
 * Shows a two-sided order book of bid and ask rows for the selected stock, with percentage labels
 * and a bar comparing the top bid and ask commission values. initChildViews sizes the rows and
 * shows the expandable layout for "HK" assets, and toggleExpand2 redraws both sides when the row
 * count changes. observeUiChangeEvents keeps preclose and the session labels current from
 * stockDetailViewModel and passes stockLiveData4 to HandicapCollector at most once per 500 ms.
 * preclose, hk, bidItems and askItems are shared state that every row redraw reads.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.data.HandicapItemBean
import com.braritor.quotes.databinding.QoFragmentTradeFilesBinding
import com.braritor.quotes.detail.model.EthTradeFilesViewModel
import com.braritor.server.data.Stock
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.R
import com.valbetor.quolib.utils.MarketUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import app.base.lib.core.util.ResourceUtils
import app.util.ScreenUtils
import app.quote.handicap.HandicapCollector
import app.ui.NumberFormats
import app.ui.RatioCalculator

@Route(path = "/ethQuotes/fragment/EthTradeFileFragment")
class EthTradeFileFragment : BaseExpandableFragment<QoFragmentTradeFilesBinding, EthTradeFilesViewModel>() {
    /**
     * Passed to both row layouts on each redraw; stays 0.0 until a matching stock update carries a
     * preclose that parses.
     */
    var preclose = 0.0
    var hk = false

    /**
     * Only read for stocks that MarketUtils.isCodeGroupF accepts, where it switches the row count
     * between 5 and 10.
     */
    private var expanded2 = false

    private var stock: Stock? = null

    /**
     * Item 0 of this list and of askItems feeds updateRatio, so both lists must be non-empty
     * before that call.
     */
    var bidItems: List<HandicapItemBean> = ArrayList()

    var askItems: List<HandicapItemBean> = ArrayList()

    // Rise and fall colours for the volume contrast bar
    private val colors = intArrayOf(
        MarketUtils.getChangeColor(BaseApplication.getAppContext(), 1.0),
        MarketUtils.getChangeColor(BaseApplication.getAppContext(), -1.0)
    )

    override fun getBindingVariableId(): Int {
        return BR.fragment
    }

    override fun initChildViews() {
        // Must be set before updateFileSize, because the row layouts receive hk on every update.
        hk = TextUtils.equals(MarketUtils.getSuffix(selectedStock?.assetId), "HK")
        updateFileSize(fileCount)
        if (hk) {
            binding.expandableLayout.visibility = View.VISIBLE
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): QoFragmentTradeFilesBinding {
        return QoFragmentTradeFilesBinding.inflate(
            inflater, container, false
        )
    }

    override fun createViewModel(): EthTradeFilesViewModel {
        return ViewModelProvider(this).get(EthTradeFilesViewModel::class.java)
    }

    /**
     * Group F is checked first, so a type that passes both checks gets 5 or 10 rows; other types
     * get 1 or 5. The !! throws if selectedStock or its stkType is null.
     */
    val fileCount: Int
        get() = if (MarketUtils.isCodeGroupF(selectedStock?.stkType!!)) {
            if (expanded2) 10 else 5
        } else if (MarketUtils.isCode120To140(selectedStock?.stkType!!)) {
            1
        } else {
            5
        }

    fun toggleExpand2() {
        // Other stock types ignore the toggle, so the icon and expanded2 keep their values.
        if (!MarketUtils.isCodeGroupF(selectedStock?.stkType!!)) return
        // The icon is picked from the state before the flip, so it matches the new state: up after
        // expanding, down after collapsing.
        binding.expandableIcon.setImageResource(
            if (expanded2) R.mipmap.ic_handicap_down else R.mipmap.ic_handicap_up
        )
        expanded2 =
            !expanded2
        val filesize = fileCount
        updateFileSize(filesize)
        binding.leftFilesLayout.update(
            true, preclose, filesize, hk, bidItems
        )
        binding.rightFilesLayout.update(
            false, preclose, filesize, hk, askItems
        )
        // Guards the [0] lookups below, which would throw on an empty list.
        if (bidItems.isNotEmpty() && askItems.isNotEmpty()) {
            updateRatio(bidItems[0].commission, askItems[0].commission)
        }
    }

    private fun updateFileSize(filesize: Int) {
        binding.leftFilesLayout.update(
            true, preclose, filesize, hk, bidItems
        )
        binding.rightFilesLayout.update(
            false, preclose, filesize, hk, askItems
        )
        // Each row gets 26 dp, so 10 rows make both sides 260 dp tall.
        val height = ScreenUtils.dpToPx(26f) * filesize
        binding.leftFilesLayout.layoutParams.height = height
        binding.rightFilesLayout.layoutParams.height = height
    }

    fun updateRatio(bugData: String, sellData: String) {
        // A zero total returns early and leaves the previous labels and bar in place, which also
        // avoids dividing by zero. For example, 300 and 100 sum to 400 and divide to 0.75000 and
        // 0.25000, which display as about 75% and 25%.
        val value = RatioCalculator.add(bugData, sellData)
        if (value.signum() == 0) return
        val leftBigD = RatioCalculator.div(bugData, value.toDouble().toString(), 5)
        val rightBigD = RatioCalculator.div(sellData, value.toDouble().toString(), 5)
        val leftRatio =
            NumberFormats.formatDecimal(leftBigD.toDouble() * 100, 2, true)
        val rightRatio = NumberFormats.formatDecimal(
            rightBigD.toDouble() * 100, 2, true
        )

        binding.buyPlateText.text = "$leftRatio%"
        binding.sellVolText.text = "$rightRatio%"

        // The total is the sum of the two fractions, so it stays near 1 after rounding to five
        // places.
        binding.volumeContrastBar.setData(
            leftBigD.add(rightBigD).toFloat(),
            floatArrayOf(leftBigD.toFloat(), rightBigD.toFloat()),
            colors
        )
    }

    /**
     * Selection changes are not handled here; the observers below drive every update.
     */
    override fun onStockSelected(stock: BaseStockInfo?) {
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        // Updates for another assetid and null updates are dropped.
        stockDetailViewModel?.stockLiveData3?.observe(this) { stock: Stock? ->
            val latestPreclose = stock?.preclose?.toDoubleOrNull()
            if (selectedStock?.assetId == stock?.assetid) {
                // Every update refreshes preclose and the session labels.
                if (stock != null) {
                    // A preclose that is missing or fails to parse resets the value to 0.0.
                    preclose = latestPreclose ?: 0.0
                    this.stock = stock
                    if (MarketUtils.isCode120To140(selectedStock!!.stkType)) {
                        val field_curr_us_period = stock.field_curr_us_period.toString()
                        // A null field becomes the text "null" through toString, so null, empty
                        // and "--" all fall back to "0", the pre-market label.
                        val data = if (field_curr_us_period.let {
                                it == "null" || it == "" || it == "--"
                            }) "0" else field_curr_us_period
                        // Session label: 0 = pre-market, 1 = after-hours
                        when (data.toFloat().toInt()) {
                            0 -> {
                                binding.sellPlateText.text =
                                    "(" + ResourceUtils.getString(R.string.tra_pre) + ")" + ResourceUtils.getString(R.string.sto_buy_opening)
                                binding.buyVolText.text =
                                    "(" + ResourceUtils.getString(R.string.tra_pre) + ")" + ResourceUtils.getString(R.string.sto_sell_opening)
                            }

                            1 -> {
                                binding.sellPlateText.text =
                                    "(" + ResourceUtils.getString(R.string.tra_after) + ")" + ResourceUtils.getString(R.string.sto_buy_opening)
                                binding.buyVolText.text =
                                    "(" + ResourceUtils.getString(R.string.tra_after) + ")" + ResourceUtils.getString(R.string.sto_sell_opening)
                            }
                        }
                    }
                }
            }
        }

        // sample emits only the latest value in each 500 ms window, and flowOn moves the upstream
        // work onto IO. Collection still runs in lifecycleScope, so it stops with the fragment's
        // lifecycle.
        lifecycleScope.launch {
            viewModel.stockLiveData4.asFlow().sample(500L)
                .flowOn(Dispatchers.IO).collect(HandicapCollector(this@EthTradeFileFragment, this))
        }
    }
}
