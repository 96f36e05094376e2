/*
 * Shows the top buying and selling brokers for one stock over a chosen period, one row each, with
 * a bar scaled against the largest absolute holding change. initView reads the stock from the
 * arguments and loads the "day" period. It loads again each time the period switch changes. The
 * observer in addObserver sends view-model results to the callback, whose onSuccess either renders
 * both broker lists or shows the no-data area. Some error codes open a session dialog or retry
 * through requestWithListener instead.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthStockClientHoldersBinding
import com.braritor.quotes.detail.bean.Brokers
import com.braritor.quotes.detail.bean.CombianBrokers
import com.braritor.quotes.detail.model.EthStockClientHoldersViewModel
import com.valbetor.common.base.BaseApplication
import app.callback2.ApiCallback
import app.dialog.TradeUnlockDialogs
import app.pager.status.ErrorResult
import app.pager.status.EmptyState
import app.pager.status.SuccessResult
import app.ui.AppUtils
import app.ui.NumberFormats
import app.ui.UiUtils
import app.base.common.core.util.dpToPx
import app.util.getColor3
import app.util.getResources2
import app.util.getString2
import app.util.inflateView
import app.util.requestWithListener
import kotlin.math.abs
import kotlin.math.max

@Route(path = "/ethQuotes/fragment/EthStockClientHoldersFragment")
class EthStockClientHoldersFragment :
    EthBaseFragment2<FragmentEthStockClientHoldersBinding, EthStockClientHoldersViewModel>() {

    /**
     * Filled from the "CURRENT_SELECTED_STOCK" argument in initView. If that argument is absent it
     * stays null, and every load then passes a null assetId.
     */
    private var selectedStock: BaseStockInfo? = null

    /**
     * Period passed with every load. Only the switch listener changes it, and any unrecognised
     * checked id falls back to "day".
     */
    private var period: String = "day"

    override fun initView() {
        selectedStock = arguments?.getParcelable("CURRENT_SELECTED_STOCK")
        // The starting divider state matches what the listener sets for "day": line1 hidden, line2
        // and line3 shown.
        binding.line1.isVisible = false
        binding.line2.isVisible = true
        binding.line3.isVisible = true
        viewModel.loadHolders(selectedStock?.assetId, period)
        // Each change first shows all three lines, then hides the ones next to the chosen option,
        // so "week" hides line1 and line2. It then reloads with the new period.
        binding.switchTradeDate.setOnCheckedChangeListener { _, checkedId ->
            binding.line1.isVisible = true
            binding.line2.isVisible = true
            binding.line3.isVisible = true
            period = when (checkedId) {
                R.id.day -> {
                    binding.line1.isVisible = false
                    "day"
                }
                R.id.week -> {
                    binding.line1.isVisible = false
                    binding.line2.isVisible = false
                    "week"
                }
                R.id.month -> {
                    binding.line2.isVisible = false
                    binding.line3.isVisible = false
                    "month"
                }
                R.id.quarter -> {
                    binding.line3.isVisible = false
                    "quarter"
                }
                else -> "day"
            }
            viewModel.loadHolders(selectedStock?.assetId, period)
        }
    }

    override fun getBindingVariableId(): Int {
        return BR.holdersFragment
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEthStockClientHoldersBinding {
        return FragmentEthStockClientHoldersBinding.inflate(inflater)
    }

    override fun createViewModel(): EthStockClientHoldersViewModel {
        return ViewModelProvider(this)[EthStockClientHoldersViewModel::class.java]
    }

    fun getSelectedStock(): BaseStockInfo? {
        return selectedStock
    }

    /**
     * The update time is written only when updateDate is non-empty and not the literal text
     * "null"; otherwise the old text stays. Both containers are made visible even when one side
     * has no rows.
     */
    fun renderBrokers(info: CombianBrokers) {
        if (info.buy.updateDate.isNotEmpty() && "null" != info.buy.updateDate) binding.updateTime.text =
            getResources2().getString(R.string.quo_street_update_time, info.buy.updateDate)
        binding.top10BuyBrokerContainer.isVisible = true
        binding.top10SellBrokerContainer.isVisible = true
        binding.noDataArea.isVisible = false
        fillBrokerRows(true, info.buy, binding.top10BuyBrokerContainer)
        fillBrokerRows(false, info.sell, binding.top10SellBrokerContainer)
    }

    fun showEmptyView() {
        binding.top10BuyBrokerContainer.isVisible = false
        binding.top10SellBrokerContainer.isVisible = false
        binding.noDataArea.isVisible = true
    }

    fun showBrokerTip() {
        activity?.let {
            TradeUnlockDialogs.createMessageDialog(
                it,
                "",
                getString2(R.string.find_stock_analysis_top_broker_msg),
                getString2(R.string.acc_know_it)
            )
        }
    }

    /**
     * Clears rootLayout and rebuilds it. The first pass finds the largest absolute
     * upDownHoldStockSum. The second pass inflates one row per entry, in list order, with the bar
     * width relative to that maximum.
     */
    fun fillBrokerRows(isBuy: Boolean, buy: Brokers, rootLayout: LinearLayout) {
        rootLayout.removeAllViews()
        var maxUpDown = 0.0
        buy.data.forEachIndexed { index, item ->
            val value = abs(item.upDownHoldStockSum)
            // Seeding from the first entry gives the same result as starting at 0.0, because every
            // value is an absolute value.
            if (index == 0)
                maxUpDown = value
            if (value > maxUpDown)
                maxUpDown = value
        }
        // Maximum bar width in pixels: half the screen width minus 16dp and 60dp.
        val imWidth = AppUtils.getScreenWidth(BaseApplication.getInstance()) / 2 - dpToPx(16f) - dpToPx(60f)
        // Rows fade by 0.8/size each. With 10 rows the step is 0.08, so row 0 gets alpha 255 and
        // row 9 gets 255 × 0.28 = 71. An empty list never reaches the loop that uses this.
        val alphaStep = 0.8f / buy.data.size
        val bgColor = getColor3(if (isBuy) R.color.w_brand_1_rise else R.color.w_brand_2_fall)
        buy.data.forEachIndexed { index, data ->
            val resId = if (isBuy) R.layout.item_eth_stock_client_holders_buy else R.layout.item_eth_stock_client_holders_sell
            val itemView = rootLayout.inflateView(resId)
            val name = itemView.findViewById<TextView>(R.id.name)!!
            val valueView = itemView.findViewById<TextView>(R.id.value)!!
            val process = itemView.findViewById<View>(R.id.process)!!
            name.text = data.brokerName
            val value = abs(data.upDownHoldStockSum)
            // A buyOrSaleStatus of "1" gets a "+" prefix. Any other status gets "-". The number
            // itself is always the absolute value.
            val valueStr = if (TextUtils.equals("1", data.buyOrSaleStatus))
                "+" + NumberFormats.formatGrouped(value)
            else
                "-" + NumberFormats.formatGrouped(value)
            valueView.text = valueStr
            val alpha = 255 * (1 - index * alphaStep)
            val alphaBgColor = UiUtils.withAlpha(bgColor, alpha.toInt())
            process.setBackgroundColor(alphaBgColor)
            // Example: imWidth 400, maxUpDown 2000 and value 500 give 100 px. A zero value is
            // forced to width 0 below. A tiny non-zero value still gets at least 1 px.
            val progress = (imWidth / maxUpDown * value).toInt()
            val layoutParams = process.layoutParams
            layoutParams.width = if (value == 0.0) 0 else max(progress, 1)
            process.layoutParams = layoutParams
            rootLayout.addView(itemView)
        }
    }

    /**
     * Turns each view-model result into calls on the callback, so success and error both end in
     * renderBrokers or showEmptyView.
     */
    override fun addObserver() {
        super.addObserver()
        val brokersLiveData = viewModel.getBrokersLiveData()
        val showStatus = false
        brokersLiveData.observe(this, Observer<Any?> { result ->
            if (result is EmptyState) {
                if (showStatus) {
                    dispatchViewStatus(EBaseViewStatus.LOADING)
                }
            } else if (result is SuccessResult<*>) {
                // onComplete runs before the data is handed to onSuccess, so the callback is
                // finished before rendering starts.
                callback.onComplete()
                if (showStatus) {
                    dispatchViewStatus(EBaseViewStatus.SUCCESS)
                }
                val futureStaticResult = (result as SuccessResult<CombianBrokers?>)
                callback.onSuccess(futureStaticResult.data)
            } else if (result is ErrorResult) {
                callback.onComplete()
                if (showStatus) {
                    dispatchViewStatus(EBaseViewStatus.SUCCESS)
                }
                // The first group of codes shows the app's session-invalid dialog with the server
                // message. The second group re-requests through requestWithListener with the same
                // callback. Every other code goes to onError, which shows the empty view.
                if ((result.error.errorCode == "000005")
                    || (result.error.errorCode == "-9999")
                    || (result.error.errorCode == "1006")
                ) {
                    BaseApplication.getInstance().showSessionInvalidDialog(result.error.errorMsg)
                } else if ((result.error.errorCode == "E0001")
                    || (result.error.errorCode == "10122")
                ) {
                    requestWithListener(callback)
                } else {
                    callback?.onError(result.error.errorCode, result.error.errorMsg)
                }
            }
        })
    }

    /**
     * Shared by the observer and requestWithListener, so retried requests end up in the same
     * render or empty paths.
     */
    private val callback: ApiCallback<CombianBrokers> = object : ApiCallback<CombianBrokers>() {

        override fun onSuccess(brokers: CombianBrokers?) {
            // The lists render when at least one side has entries. For example, three buy rows and
            // no sell rows render, leaving the sell container visible but empty. A null result or
            // two empty sides shows the no-data area.
            if (brokers != null && (brokers.buy.data.isNotEmpty() || brokers.sell.data.isNotEmpty())) renderBrokers(brokers) else showEmptyView()
        }

        override fun onError(code: String, msg: String?) {
            super.onError(code, msg)
            showEmptyView()
        }
    }
}
