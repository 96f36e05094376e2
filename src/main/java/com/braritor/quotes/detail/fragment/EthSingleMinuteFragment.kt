/*
 * Shows a minute price chart for the selected stock, either today's session or five days, sizing
 * it by market type and the "type" argument. initChildViews reads that argument, builds the
 * MinuteGapFiller that feeds the chart view and sets up the view. onStockSelected then asks the
 * view model for the matching series, and onResume calls it again after resetting the chart. The
 * observers load full lists into the adapter, merge live minutes by time, and set the blinking
 * close point and the HK layout from the quote status. chartType and usPeriod are shared by the
 * query, point-count and label methods.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.quote.detail.task.MinuteGapFiller
import app.ui.DateUtils
import app.util.logDebug
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.common.BaseStockHolderFragment2
import com.braritor.quotes.databinding.FragmentEthSingleMinuteBinding
import com.braritor.quotes.detail.model.EthSingleMinuteViewModel
import com.jalravex.chart.model.MinuteChartType
import com.jalravex.chart.view.MinuteMainView
import com.valbetor.quolib.utils.MarketUtils

@Route(path = "/ethQuotes/activity/EthSingleMinuteFragment")
class EthSingleMinuteFragment : BaseStockHolderFragment2<FragmentEthSingleMinuteBinding, EthSingleMinuteViewModel>() {

    private var marketFlag = false

    /**
     * Null until initChildViews runs; the observers use safe calls, so data arriving earlier is
     * dropped.
     */
    private var chartAdapter: MinuteGapFiller? = null

    /**
     * 美股盘前/盘后/盘中标识
     */
    private var usPeriod = 2

    /**
     * Either "today_minute" or "five_day"; any value other than "today_minute" is handled as
     * five-day by the query and point-count logic.
     */
    private var chartType = "today_minute"

    override fun getBindingVariableId() = BR.fragment

    override fun initChildViews() = binding.run {
        // Must be set before the calls below, because getPointCount and getXTimeArray read
        // chartType; a missing argument keeps today_minute.
        chartType = arguments?.getString("type", "today_minute") ?: chartType
        marketFlag = MarketUtils.isWarrantType(selectedStock?.stkType ?: 0)
        viewModel.timeRange = chartType
        chartAdapter = MinuteGapFiller(selectedStock?.stkType ?: 0, chartType)
        // Posted so mainChartView is read once the view has been laid out; if it is still null,
        // the five-day flag is left unchanged.
        minuteView.post {
            val mainChartView = binding.minuteView.mainChartView
            if (mainChartView != null) {
                (mainChartView as MinuteMainView).isFiveDayMinute = chartType == "five_day"
            }
        }
        minuteView.dataChartObservable = chartAdapter
        minuteView.screenCount = getPointCount(selectedStock?.stkType ?: 0)
        // Only the one-day chart gets explicit time labels; the five-day chart keeps whatever the
        // view already has.
        if (chartType == "today_minute") {
            minuteView.setXTimeArry(getXTimeArray(selectedStock?.stkType ?: 0))
        }
        minuteView.timeFormat =
            if (MarketUtils.isCode120Or140(selectedStock?.stkType ?: 0)) DateUtils.slashDateTime else DateUtils.slashDateTimeUs
    }

    /**
     * A null stock is ignored. For a US-range type (120 to 140) on the today chart, point count
     * and labels are recomputed first because they depend on usPeriod.
     */
    override fun onStockSelected(stock: BaseStockInfo?) {
        stock?.let {
            viewModel.updateStock(it)
            if (chartType == "today_minute") {
                if (!MarketUtils.isCode120To140(selectedStock?.stkType ?: 0)) {
                    viewModel.queryMinute(it)
                } else {
                    binding.minuteView.screenCount = getPointCount(selectedStock?.stkType ?: 0)
                    binding.minuteView.setXTimeArry(getXTimeArray(selectedStock?.stkType ?: 0))
                    viewModel.queryPeriodMinute(it, usPeriod)
                }
            } else {
                viewModel.queryFiveDayMinute(it)
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentEthSingleMinuteBinding.inflate(inflater)

    override fun createViewModel()= ViewModelProvider(this)[EthSingleMinuteViewModel::class.java]

    /**
     * Example: an HK stock on the today chart with isDark true gives ANPAN_ONE_DAY.pointNum, while
     * a stock outside HK and US on a five-day chart gives FIVE_DAY.pointNum.
     */
    fun getPointCount(stkType: Int, isDark: Boolean = false)
        = if (MarketUtils.isHkStkType(stkType)) {
            if (chartType == "today_minute") {
                if (isDark) MinuteChartType.ANPAN_ONE_DAY.pointNum else MinuteChartType.HK_ONE_DAY.pointNum
            } else {
                MinuteChartType.HK_FIVE_DAY.pointNum
            }
        } else if (MarketUtils.isCode120To140(stkType)) {
            if (chartType == "today_minute") {
                // 0 means pre-market, 1 after-hours; 2 and any other value fall back to the
                // regular session.
                when (usPeriod) {
                    0 -> MinuteChartType.US_ONE_DAY_BEFORE.pointNum
                    1 -> MinuteChartType.US_ONE_DAY_AFTER.pointNum
                    2 -> MinuteChartType.US_ONE_DAY.pointNum
                    else -> MinuteChartType.US_ONE_DAY.pointNum
                }
            } else {
                MinuteChartType.US_FIVE_DAY.pointNum
            }
        } else if (chartType == "today_minute") {
            MinuteChartType.ONE_DAY.pointNum
        } else {
            MinuteChartType.FIVE_DAY.pointNum
        }

    /**
     * Returns three labels: start, middle and end. The middle label is "close/reopen" where there
     * is a lunch break, and it is empty for the HK dark variant.
     */
    fun getXTimeArray(stkType: Int, isDark: Boolean = false): Array<String>? = if (MarketUtils.isHkStkType(stkType)) {
        if (isDark) arrayOf("16:15", "", "18:30")
        else arrayOf("09:30", "12:00/13:00", "16:00")
    } else if (MarketUtils.isCode120To140(stkType)) {
        when (usPeriod) {
            0 -> arrayOf("04:00", "07:00", "09:30")
            1 -> arrayOf("16:00", "18:00", "20:00")
            2 -> arrayOf("09:30", "12:30", "16:00")
            else -> arrayOf("09:30", "12:30", "16:00")
        }
    } else {
        arrayOf("09:30", "11:30/13:00", "15:00")
    }

    /**
     * Drops sub-charts and redraws, so the chart starts empty before onResume queries again.
     */
    fun resetChart() {
        binding.minuteView.subChartSize = 0
        binding.minuteView.refreshAll()
    }

    override fun onResume() {
        super.onResume()
        resetChart()
        onStockSelected(selectedStock)
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        viewModel.stockLiveData2.observe(this) {
            // Quotes for any asset other than the selected one are ignored.
            if (selectedStock?.assetId == it?.assetid) {
                /*
                   盘前/盘后美股动用实时数据交易状态
                 */
                val status = it?.status?.run {
                    // A status of "null", empty or "--" becomes 0, and a null status becomes 15;
                    // the text is parsed as a float and truncated, so "3.0" gives 3.
                    if (this == "null" || isNullOrEmpty() || this == "--") "0" else this
                }?.toFloat()?.toInt() ?: 15

                val isTrading = MarketUtils.isNormalStatus(status)
                // A missing current period defaults to 2 (regular session) and is then cleaned the
                // same way as the status.
                val currUsPeriod = (it?.field_curr_us_period ?: 2).toString().run {
                    if (this == "null" || isNullOrEmpty() || this == "--") "0" else this
                }.toFloat().toInt()

                binding.minuteView.showBlingClosePoint = isTrading

                // For a US today chart outside trading, the blink shows only when the displayed
                // period matches the live one; for example, usPeriod 2 with currUsPeriod 1 hides
                // it.
                if (chartType == "today_minute" && !isTrading && MarketUtils.isCode120To140(selectedStock?.stkType ?: 0)) {
                    binding.minuteView.showBlingClosePoint = this.usPeriod == currUsPeriod
                }

                if (chartType == "today_minute" && MarketUtils.isHkStkType(selectedStock?.stkType ?: 0)) {
                    // Status 11 or 12 both switch the HK chart to the dark-session point count and
                    // labels.
                    val isDark = it.status?.toIntOrNull() == 11
                    if (isDark || it.status?.toIntOrNull() == 12) {
                        binding.minuteView.screenCount = getPointCount(selectedStock?.stkType ?: 0, true)
                        binding.minuteView.setXTimeArry(getXTimeArray(selectedStock?.stkType ?: 0, true))
                    }
                }
            }
        }

        // A full list replaces all items in the adapter.
        viewModel.minuteList.observe(this) { list ->
            list?.let { chartAdapter?.resetItems(it) }
        }

        // Merges one live minute. With no items it is appended; the same time replaces the last
        // item; a later time is appended; an older time is ignored.
        viewModel.latestMinute.observe(this) {
            if (chartAdapter != null && it != null) {
                val lastTime = chartAdapter?.items?.lastOrNull()?.iTime()
                if (lastTime == null) {
                    // 第一次
                    logDebug(this, "onTopicCallBack", "minute lastTime == null 新增操作")
                    chartAdapter?.appendItems(mutableListOf(it))
                } else {
                    if (lastTime == it.iTime()) {
                        //更新
                        logDebug(this, "onTopicCallBack", "minute 更新操作")
                        chartAdapter?.replaceItem(chartAdapter?.items!!.size - 1, it)
                    } else if (it.iTime() > lastTime) {
                        logDebug(this, "onTopicCallBack", "minute 新增操作")
                        chartAdapter?.appendItems(mutableListOf(it))
                    }
                }
            }
        }
    }

    companion object
}
