/*
 * Loads a stock's capital trend and draws it as a single line chart. initView reads the selected
 * stock from the arguments and asks the view model to load data for its assetId. addObserver
 * watches the view model's LiveData and routes each result through one ApiCallback, whose
 * onSuccess turns the points into chart entries and picks axis settings by stock type.
 * drawLineData hides the empty tip, configures the chart through setupChart and sets the data.
 * currentStock is read by both the load and the stock-type choice; if it is still null when a
 * result arrives, the stock type falls back to 0.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthStockCashTrendBinding
import com.braritor.quotes.detail.bean.CapitalTrend
import com.braritor.quotes.detail.model.EthStockCashTrendViewModel
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils
import app.callback2.ApiCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.common.base.ext.state.ResultState
import app.pager.status.SuccessResult
import app.common.base.ext.util.getResColor
import app.util.requestWithListener
import app.common.base.ext.util.logDebug
import app.util.toJson
import app.quo.chart.format.FullDayTimeFormatter
import app.quo.chart.format.SessionTimeFormatter
import app.quo.chart.format.TradingTimeFormatter
import app.quo.chart.format.VolumeFormatter

/**
 * Registered under this path so the router can create the fragment by path instead of by class
 * reference.
 */
@Route(path = "/ethQuotes/fragment/EthStockCashTrendFragment")
class EthStockCashTrendFragment :
    EthBaseFragment2<FragmentEthStockCashTrendBinding, EthStockCashTrendViewModel>() {
    override fun getBindingVariableId(): Int {
        return BR.fragment
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentEthStockCashTrendBinding {
        // The binding is inflated without the container, so it is not attached to a parent here.
        return FragmentEthStockCashTrendBinding.inflate(inflater)
    }

    /**
     * Readable from outside but set only by initView; stays null if the arguments hold no stock
     * under the expected key.
     */
    var currentStock: BaseStockInfo? = null
        private set

    override fun initView() {
        // If arguments or the key are missing, currentStock is null and loadCashTrend receives a
        // null assetId.
        currentStock = arguments?.getParcelable("CURRENT_SELECTED_STOCK")
        viewModel.loadCashTrend(currentStock?.assetId)
    }

    override fun createViewModel(): EthStockCashTrendViewModel {
        return ViewModelProvider(this)[EthStockCashTrendViewModel::class.java]
    }

    /**
     * Sets every chart setting that does not depend on the data. The left axis is pinned to
     * min..max and the x axis runs up to xMaxPoint with exactly xLabelCount evenly spaced labels.
     * Touch and the legend are turned off.
     */
    fun setupChart(
        max: Float,
        min: Float,
        xLabelCount: Int,
        xMaxPoint: Int,
        formatter: IAxisValueFormatter,
    ) {
        mBinding.linechart.apply {
            description.apply {
                setEnabled(false)
            }
            getAxisRight().apply {
                setEnabled(false)
            }
            setDrawBorders(false)
            setBorderColor(getResColor(R.color.w_brand_3_fill2_grey2))
            setBorderWidth(0.35f)
            // The 800 ms linear animation is set on each call, so every new result replays it.
            animateX(800, Easing.EasingOption.Linear)
            getXAxis().apply {
                setLabelCount(xLabelCount, true)
                setPosition(XAxis.XAxisPosition.BOTTOM)
                setAxisLineColor(getResColor(R.color.w_brand_3_fill2_grey2))
                setTextColor(getResColor(R.color.w_brand_3_fill2_grey2))
                setTextSize(12f)
                setValueFormatter(formatter)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setYOffset(2f)
                // The x range is fixed to the full session length rather than the data size, so
                // 120 points on a 240-point axis fill only the left half.
                axisMaximum = xMaxPoint.toFloat()
                setPosition(XAxis.XAxisPosition.BOTTOM)
                setAvoidFirstLastClipping(true)
            }
            getAxisLeft().apply {
                axisMaximum = max
                axisMinimum = min
                this.setGridColor(getResColor(R.color.w_brand_3_fill2_grey2))
                setDrawZeroLine(false)
                setAxisLineColor(getResColor(R.color.w_brand_3_fill2_grey2))
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                // Forcing 4 labels spaces them evenly over the range: min 0 and max 300 give
                // labels at 0, 100, 200 and 300.
                setLabelCount(4, true)
                textColor = getResColor(R.color.w_brand_3_fill2_grey2)
                setTextSize(12f)
                valueFormatter = VolumeFormatter()
                setDrawAxisLine(false)
                setGridLineWidth(0.35f)
                setStartAtZero(true)
                axisMinimum = min
                setDrawTopYLabelEntry(true)
                setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
            }
            getAxisRight().apply {
                setDrawLabels(false)
                setDrawGridLines(false)
                setDrawAxisLine(false)
            }
            legend.apply {
                isEnabled = false
            }
            setTouchEnabled(false)
            extraBottomOffset = 0f
            extraTopOffset = 0f
            setNoDataText(getString(R.string.no_data_available))
        }
    }

    /**
     * Each call replaces the chart's data with one new dataset. setupChart runs first, so the axis
     * limits and formatter are in place before the data is set.
     */
    fun drawLineData(
        entries: List<Entry>,
        max: Float,
        min: Float,
        xLabelCount: Int,
        xMaxPoint: Int,
        formatter: IAxisValueFormatter,
    ) {
        mBinding.emptyTips.visibility = View.GONE
        mBinding.linechart.visibility = View.VISIBLE
        setupChart(max, min, xLabelCount, xMaxPoint, formatter)
        // The dataset label is empty because setupChart turns the legend off.
        val lineDataSet = LineDataSet(entries, "").apply {
            setDrawIcons(false)
            axisDependency = YAxis.AxisDependency.LEFT
            setDrawHorizontalHighlightIndicator(false)
            setColor(getResColor(R.color.large_in))
            setDrawValues(false)
            setDrawCircles(false)
            setLineWidth(1f)
            setValueTextSize(12f)
            setDrawFilled(false)
        }
        val lineData = LineData(lineDataSet)
        mBinding.linechart.data = lineData
        // Forces a redraw so the new data and axis settings appear at once.
        mBinding.linechart.invalidate()
    }

    override fun addObserver() {
        super.addObserver()
        // One callback is shared by every LiveData emission. onError only logs after the base
        // handling.
        val callback = object : ApiCallback<CapitalTrend>() {
            override fun onError(code: String, msg: String?) {
                super.onError(code, msg)
                logDebug("EthStockFinanceFragment", "EthStockCashTrendFragment   $msg")
            }

            override fun onSuccess(trend: CapitalTrend?) {
                // The trend is serialized for the log only when it is non-null.
                logDebug("EthStockFinanceFragment", "EthStockCashTrendFragment   ${trend?.let { toJson(it) }}")
                trend?.apply {
                    val max = this.max
                    val min = this.min
                    // Only the second value of each row is plotted, and the row's position becomes
                    // x. For example, rows [[t0, 5.2], [t1, 3.1]] give Entry(0, 5.2) and Entry(1,
                    // 3.1).
                    val data = this.data.mapIndexed { index, item -> Entry(index.toFloat(), item[1].toFloat(), "") }
                    val stkType = currentStock?.stkType ?: 0
                    // The stock type selects the label count, axis length and time formatter; any
                    // type matching neither check uses 3 labels over 240 points.
                    if (MarketUtils.isCode120To140(stkType)) {
                        drawLineData(data, max.toFloat(), min.toFloat(), 14, 390, FullDayTimeFormatter())
                    } else if (MarketUtils.isHkStkType(stkType)) {
                        drawLineData(data, max.toFloat(), min.toFloat(), 12, 330, SessionTimeFormatter())
                    } else {
                        drawLineData(data, max.toFloat(), min.toFloat(), 3, 240, TradingTimeFormatter())
                    }
                }
            }
        }
        // The loading and success view states are not shown for this chart
        val showLoading = false
        // The observer is tied to the fragment's own lifecycle, so emissions stop reaching it when
        // the fragment is not active.
        viewModel.cashTrendLiveData.observe(this, Observer<ResultState<CapitalTrend>> { state ->
            when (state) {
                is EmptyState -> {
                    if (showLoading) {
                        dispatchViewStatus(EBaseViewStatus.LOADING)
                    }
                }
                is SuccessResult -> {
                    // onComplete runs before the result is handled, in both the success and the
                    // error branch.
                    callback.onComplete()
                    if (showLoading) {
                        dispatchViewStatus(EBaseViewStatus.SUCCESS)
                    }
                    callback.onSuccess(state.data)
                }
                is ErrorResult -> {
                    callback.onComplete()
                    if (showLoading) {
                        dispatchViewStatus(EBaseViewStatus.SUCCESS)
                    }
                    // Error codes are compared as exact strings, so a code with different
                    // formatting falls through to the later branches.
                    if (state.error.errorCode == "000005"
                        || state.error.errorCode == "-9999"
                        || state.error.errorCode == "1006"
                    ) {
                        // These codes mean the session is no longer valid
                        BaseApplication.getInstance().showSessionInvalidDialog(state.error.errorMsg)
                    } else if (state.error.errorCode == "E0001" || state.error.errorCode == "10122") {
                        // For these two codes the same callback is handed to requestWithListener
                        // and onError is not called here.
                        requestWithListener(callback)
                    } else {
                        // Every other code goes to onError, which passes through the base handling
                        // and then logs the message.
                        callback.onError(state.error.errorCode, state.error.errorMsg)
                    }
                }
            }
        })
    }
}
