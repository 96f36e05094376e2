/*
 * Shows an intraday minute chart for the selected instrument, either one day or five days
 * depending on the "type" argument, with optional trade panels beside it. initChildViews builds a
 * MinuteGapFiller as the chart's data source and wires the cross-line, indicator-delete and
 * buy/sell marker hooks onto minuteView. onStockSelected asks the view model for data, and the
 * LiveData observers in observeUiChangeEvents feed the results into the filler: full lists replace
 * its items, while single live minutes replace or append the last one. Indicator sub-chart choices
 * live in the shared ChartConfigHolder.config and are saved to SpHelper under "KLINE_CONFIG" each
 * time they change.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import app.util.getColor3
import app.util.getString2
import app.util.logDebug
import app.quote.format.ArrayUtils
import app.quote.format.HandicapLevelBuilder
import app.quote.format.PriceFormatter
import app.quote.detail.task.MinuteGapFiller
import chart.trade.view.TradeTimeIndicator
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleStats
import app.chart.render.MinuteCompositeRenderer
import app.chart.paint.DecimalMath
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseStockHolderFragment2
import com.braritor.quotes.databinding.FragmentEthMinuteBinding
import com.braritor.quotes.detail.adapter.EthKlineTechAdapter
import com.braritor.quotes.detail.bean.CrossValue
import com.braritor.quotes.detail.bean.KTechChecked
import com.braritor.quotes.detail.bean.MinuteModel
import com.braritor.quotes.detail.bean.TradeDetailPositionChangeEvent
import com.braritor.quotes.detail.model.EthKlineMainViewModel
import com.braritor.quotes.detail.model.EthMinuteViewModel
import com.braritor.server.data.Stock
import com.jalravex.chart.model.MinuteChartType
import com.jalravex.chart.model.TradeOrder
import com.jalravex.chart.view.ChartCrossLineGroup
import com.jalravex.chart.view.MinuteMainView
import com.jalravex.chart.view.MinuteView
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils
import app.ui.DateUtils
import app.ui.SpHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EthMinuteFragment : BaseStockHolderFragment2<FragmentEthMinuteBinding, EthMinuteViewModel>() {

    /**
     * Only an exact MINUTE_TODAY counts as today mode. Any other value takes the five-day query,
     * screen count and panel-hiding paths, but day labels and isFiveDayMinute need exactly
     * MINUTE_FIVE_DAY.
     */
    private var minuteType: String = MINUTE_TODAY
    /**
     * Matters only for code 120–140 stocks. 0 picks the BEFORE point count and 04:00–09:30 labels,
     * 1 picks AFTER with 16:00–20:00, and any other value (default 2) picks the regular session.
     * It is also handed to both side panels and compared with the stock's current period.
     */
    private var periodType= 2


    /** 右侧成交明细  */
    private var tradeDetailFragment: EthTradeDetailVolumeRightFragment? = null
    /** 右侧最近成交  */
    private var tradeFileFragment: EthTradeFileRightFragment? = null


    /**
     * linkedMapOf keeps insertion order, so the parent receives the entries as price, change %,
     * change amount, volume, average and time. Keys are localized strings, so every lookup must
     * use the same getString2 call. Each value starts as "--" until the first cross-line move.
     */
    private val crossValues = linkedMapOf<String, CrossValue>().apply {
        put(getString2(R.string.quo_price_label), CrossValue("--", getColor3(R.color.w_brand_3_fill2_grey2)))
        put(getString2(R.string.quo_zdf), CrossValue("--", getColor3(R.color.w_brand_3_fill2_grey2)))
        put(getString2(R.string.quo_zde), CrossValue("--", getColor3(R.color.w_brand_3_fill2_grey2)))
        put(getString2(R.string.quo_vol_label), CrossValue("--", getColor3(R.color.app_main_txt)))
        put(getString2(R.string.quo_average_price_label2), CrossValue("--", getColor3(R.color.app_main_txt)))
        put(getString2(R.string.quo_time_label), CrossValue("--", getColor3(R.color.app_main_txt)))
    }

    private var isSpecialStock: Boolean = false

    /**
     * Null until initChildViews runs; every observer writes through it with ?., so data arriving
     * before then is dropped.
     */
    private var minuteChartData: MinuteGapFiller? = null
    /**
     * Five-day axis labels, one slot per distinct day in arrival order. Slots not reached by a
     * later list keep their earlier contents.
     */
    private var timeAxisLabels = arrayOf("","", "", "", "")


    private val techAdapter = EthKlineTechAdapter()
    /**
     * Draws buy/sell order marks on the main chart; orders come from the parent's
     * tradeOrderLiveData and times use the chart's format.
     */
    private val bsMarker = TradeTimeIndicator()

    override fun getBindingVariableId() = BR.fragment


    override fun initChildViews() {
        setEventEnabled(true)
        // Missing arguments keep the field defaults: today mode and period 2.
        arguments?.getString("type", MINUTE_TODAY)?.let {
            minuteType = it
        }

        arguments?.getInt("PeriodType", periodType)?.let {
            periodType= it
        }
        isSpecialStock = MarketUtils.isWarrantType(getSelectedStock()?.stkType ?: 0)

        // Set before any query, so the view model knows the range it serves.
        viewModel.timeRange = minuteType
        // A missing stock gives type 0, which falls into the plain branches of getScreenCount and
        // getXTimeLabels.
        minuteChartData = MinuteGapFiller(getSelectedStock()?.stkType ?: 0, minuteType)
        // Posted so it runs after minuteView's pending layout; if mainChartView is still null, the
        // five-day flag is not set.
        binding.minuteView.post {
            binding.minuteView.mainChartView?.let {
                (it as MinuteMainView).isFiveDayMinute = minuteType == MINUTE_FIVE_DAY
            }

        }
        binding.minuteView.dataChartObservable = minuteChartData

        // Number of minute points the x axis spans. Passing false ignores the dark-session layout
        // here; the stock observer can switch to it later.
        binding.minuteView.screenCount = getScreenCount(getSelectedStock()?.stkType?:0,false)
        // Five-day labels are not fixed; the minuteList observer builds them from the data.
        if (minuteType == MINUTE_TODAY) {
            binding.minuteView.setXTimeArry(getXTimeLabels(getSelectedStock()?.stkType?:0,false))
        }
        // Shared with bsMarker below, so marker times match the cross-line time text.
        binding.minuteView.timeFormat = if (MarketUtils.isCode120Or140(getSelectedStock()?.stkType?:0)) {
            DateUtils.slashDateTime
        } else {
            DateUtils.slashDateTimeUs
        }
        bsMarker.dateFormat = binding.minuteView.timeFormat

        // Each cross-line move rewrites all six entries of crossValues in place and hands the same
        // map to the parent.
        binding.minuteView.mOnCrossListener =
            object : ChartCrossLineGroup.CrossListener<CandleStats> {
                override fun onCrossLineChanged(chart: CandleStats) {
                    logDebug(this, "EthMinuteFragment", "onCross : $chart")

                    crossValues[getString2(R.string.quo_price_label)]?.let {
                        it.value = PriceFormatter.formatPriceOrDefault(chart.iClose().toDouble(), getSelectedStock()?.assetId?:"")

                    }
                        // Despite its name, this is the price change itself (close minus
                        // previous), used for both the colour and the change-amount text. For
                        // example, close 10.5 and previous 10.0 give 0.5, which picks the rising
                        // colour, and "0.5" is passed to formatChange.
                        val changeColor = (chart.iClose() - chart.iLast()).toDouble()
                    var systemMarketColor = MarketUtils.getChangeColor(context,changeColor)

                    crossValues[getString2(R.string.quo_price_label)]?.color = systemMarketColor
                    crossValues[getString2(R.string.quo_zdf)]?.color = systemMarketColor
                    crossValues[getString2(R.string.quo_zde)]?.color = systemMarketColor
                    crossValues[getString2(R.string.quo_zdf)]?.let {
                        it.value = DecimalMath.percentChange(chart.iClose(),chart.iLast())
                    }
                        crossValues[getString2(R.string.quo_zde)]?.let {
                            it.value = PriceFormatter.formatChange("$changeColor", getSelectedStock()?.assetId?:"")
                        }

                    crossValues[getString2(R.string.quo_vol_label)]?.let {
                        it.value = MarketUtils.formatVolumeText(BaseApplication.getInstance(),
                                chart.iVolume())
                    }
                    crossValues[getString2(R.string.quo_average_price_label2)]?.let {
                        it.value = PriceFormatter.formatPriceOrDefault(chart.iAverage().toDouble(), getSelectedStock()?.assetId?:"")
                    }
                    crossValues[getString2(R.string.quo_time_label)]?.let {
                        it.value = binding.minuteView.timeFormat.format(chart.iTime())
                    }

                    // With any other parent, the values are updated but not shown.
                    if (parentFragment is EthKlineMainFragment) {
                        (parentFragment as EthKlineMainFragment).showCrossValues(crossValues)
                    }
                }

                override fun onCrossLineReset() {
                    if (parentFragment is EthKlineMainFragment) {
                        (parentFragment as EthKlineMainFragment).hideCrossValues()
                    }
                }
            }

        // Works on a copy of periodB and stores the result as a new array. It then saves the
        // config, resizes the sub-charts and rebuilds the checkbox list so all three agree with
        // the removal.
        binding.minuteView.mOnTechDeleteListener = object :
            ChartCrossLineGroup.TechDeleteListener {
            override fun onTechDeleted(techIndex: Int) {
                ChartConfigHolder.config.periodB = ChartConfigHolder.config.periodB.toMutableList().apply {
                    remove(techIndex)
                }.toTypedArray()
                SpHelper.putObject(BaseApplication.getInstance(),"sp_data","KLINE_CONFIG",ChartConfigHolder.config)
                binding.minuteView.subChartSize = ChartConfigHolder.config.periodB.size
                techAdapter.setNewData(ChartConfigHolder.config.periodSet.map { i ->
                    KTechChecked(i, ArrayUtils.containsElement(ChartConfigHolder.config.periodB, i))
                })
            }
        }

        // The cast requires the main chart's renderer to be a MinuteCompositeRenderer; the "BS"
        // key makes it draw bsMarker alongside its other renderers.
        binding.minuteView.post {
            (binding.minuteView.mainChartView?.render as MinuteCompositeRenderer).renderers["BS"] = bsMarker
        }

        initTechRecycler()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEthMinuteBinding = FragmentEthMinuteBinding.inflate(inflater)

    override fun createViewModel() : EthMinuteViewModel =ViewModelProvider(this).get(EthMinuteViewModel::class.java)

    /**
     * A null stock is ignored. The type checks read getSelectedStock(), not the passed stock, so
     * both must refer to the same instrument.
     */
    override fun onStockSelected(stock: BaseStockInfo?) {
        stock?.let {
            if (minuteType == MINUTE_TODAY) {
                // Code 120–140 stocks refresh their axis first because periodType picks different
                // point counts and labels.
                if(MarketUtils.isCode120To140(getSelectedStock()?.stkType?:0))
                {
                    binding.minuteView.screenCount = getScreenCount(getSelectedStock()?.stkType?:0,false)
                    binding.minuteView.setXTimeArry(getXTimeLabels(getSelectedStock()?.stkType?:0,false))
                    viewModel.queryPeriodMinute(it,periodType)
                }else {
                    viewModel.queryMinute(it)
                }
            } else {
                viewModel.queryFiveDayMinute(it)
            }
        }
    }
    /**
     * 开盘时间，美股等不同点数
     */
    fun getScreenCount(stkType : Int,  isDark : Boolean) : Int{
        // isDark matters only for HK stocks in today mode. For example, an HK stock with isDark
        // true gives ANPAN_ONE_DAY.pointNum, while a five-day HK chart always gives HK_FIVE_DAY.
        val screenCount = if (MarketUtils.isHkStkType(stkType) ) {
            if (minuteType == MINUTE_TODAY) {
                if (isDark) MinuteChartType.ANPAN_ONE_DAY.pointNum else MinuteChartType.HK_ONE_DAY.pointNum
            } else {
                MinuteChartType.HK_FIVE_DAY.pointNum
            }
        } else if (MarketUtils.isCode120To140(stkType)) {
            if (minuteType == MINUTE_TODAY) {
              if(periodType== 0){
                  MinuteChartType.US_ONE_DAY_BEFORE.pointNum
              }else if(periodType== 1){
                  MinuteChartType.US_ONE_DAY_AFTER.pointNum
              }else{
                  MinuteChartType.US_ONE_DAY.pointNum
              }

            } else {
                MinuteChartType.US_FIVE_DAY.pointNum
            }

        } else {
            if (minuteType == MINUTE_TODAY) {
                MinuteChartType.ONE_DAY.pointNum
            } else {
                MinuteChartType.FIVE_DAY.pointNum
            }
        }
        return screenCount;
    }

    /**
     * 分时底部x轴坐标文本
     */
    fun getXTimeLabels(stkType : Int,isDark : Boolean) : Array<String>?{
        // Returns left, middle and right labels; callers use it only in today mode. The HK dark
        // session leaves the middle label empty.
        return if (MarketUtils.isHkStkType(stkType)) {
            if (isDark) {
                arrayOf("16:15","", "18:30")
            } else {
                arrayOf("09:30","12:00/13:00", "16:00")
            }
        } else if (MarketUtils.isCode120To140(stkType)) {
            if(periodType== 0){
                arrayOf("04:00","07:00", "09:30")
            }else if(periodType== 1){
                arrayOf("16:00","18:00", "20:00")
            }else{
                arrayOf("09:30","12:30", "16:00")
            }


        } else {
            arrayOf("09:30","11:30/13:00", "15:00")
        }
    }

    fun initTechRecycler() {
        // Runs from initChildViews and again on every onResume. Rereading the shared config each
        // time shows changes made while this fragment was away.
        binding.minuteView.subChartSize = ChartConfigHolder.config.periodB.size

        with(binding.techsList) {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = techAdapter
        }
        techAdapter.mCheckListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            onTechCheckChanged(buttonView, isChecked)
        }

        // Every type in periodSet gets a row, checked when it is already in periodB.
        techAdapter.setNewData(ChartConfigHolder.config.periodSet.map { i ->
            KTechChecked(i, ArrayUtils.containsElement(ChartConfigHolder.config.periodB, i))
        })
        // Together with onResume's own call, resume runs this twice; the second run finds both
        // panels by tag and only reattaches them.
        updateRightFragments()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the filler's data before the chart redraws and before the indicator list is
        // rebuilt.
        resetCharts()
        initTechRecycler()
        updateRightFragments()
    }



    /**
     * 更新右侧面板
     */
    fun updateRightFragments() {
        // Panels are hidden outside today mode, when the trade-detail-at-bottom preference is set,
        // for fund categories, or for a market the handicap builder rejects. An early return
        // leaves any existing child fragments and field references as they were.
        if (minuteType != MINUTE_TODAY
            || SpHelper.getBoolOrDefault(BaseApplication.getInstance(),"sp_data","KLINE_IS_TRADE_DETAIL_BUTTOM", false)
            || EthMarketUtils.isFundCategory(getSelectedStock()?.stkType ?: 0)
            || !HandicapLevelBuilder.isMarketAccessible(
                BaseApplication.getInstance(),
                getSelectedStock()?.stkType
            )
        ) {
            with(binding) {
                tradeLayout.visibility = View.GONE
            }
            return
        }

        with(binding) {
            tradeLayout.visibility = View.VISIBLE
            tradeLayout.setOnClickListener {
                logDebug(this@EthMinuteFragment, "tradeLayout", "initTradeRight  点击")
            }
        }

        val tradeFileFrame = R.id.trade_files_right_layout
        val tradeFileFragmentTag = "tradeFileRightFragment"
        //最近成交
        with(childFragmentManager) {
            val transaction = beginTransaction()
            // A fragment found by tag keeps the stock and periodType it was created with; only a
            // new one receives the current values.
            var historyFragment = findFragmentByTag(tradeFileFragmentTag)
            if (historyFragment != null && historyFragment.isDetached) {
                transaction.attach(historyFragment)
            }

            if (historyFragment == null) {
                historyFragment =
                    ARouter.getInstance().build("/ethQuotes/fragment/EthTradeFileRightFragment")
                        .withParcelable("CURRENT_SELECTED_STOCK",
                            getSelectedStock())
                        .withInt("PeriodType",
                            periodType)
                        .navigation() as Fragment
                transaction.add(tradeFileFrame, historyFragment, tradeFileFragmentTag)
            }
            // Detaches any other fragment occupying the same container under a different tag, so
            // only this panel shows there.
            for (fragment in fragments) {
                if (fragment.id != tradeFileFrame || fragment.tag == tradeFileFragmentTag) {
                    continue
                }

                if (fragment.isDetached) {
                    continue
                }
                transaction.detach(fragment)
            }
            // Committed synchronously so the field below refers to an added fragment. State loss
            // is allowed because this can run from an event after state is saved.
            transaction.commitNowAllowingStateLoss()

            // The cast requires the router path to produce an EthTradeFileRightFragment.
            tradeFileFragment = historyFragment as EthTradeFileRightFragment
        }

        val tradeDetailFrame = R.id.trade_detail_right_layout
        val tradeDetailFragmentTag = "tradeDetailRightFragment"
        //成交明细
        with(childFragmentManager) {
            val transaction = beginTransaction()
            var realtimeFragment = findFragmentByTag(tradeDetailFragmentTag)
            if (realtimeFragment != null && realtimeFragment.isDetached) {
                transaction.attach(realtimeFragment)
            }

            if (realtimeFragment == null) {
                realtimeFragment =
                    ARouter.getInstance().build("/ethQuotes/fragment/EthTradeDetailRightFragment")
                        .withParcelable("CURRENT_SELECTED_STOCK",
                            getSelectedStock())
                        .withInt("PeriodType",
                            periodType)
                        .navigation() as Fragment
                transaction.add(tradeDetailFrame, realtimeFragment, tradeDetailFragmentTag)
            }
            // Same rule as the first panel: other fragments in this container are detached, and
            // already detached ones are skipped.
            for (fragment1 in fragments) {
                if (fragment1.id != tradeDetailFrame || fragment1.tag == tradeDetailFragmentTag) {
                    continue
                }

                if (fragment1.isDetached) {
                    continue
                }
                transaction.detach(fragment1)
            }
            transaction.commitNowAllowingStateLoss()

            // The cast requires the router path to produce an EthTradeDetailVolumeRightFragment.
            tradeDetailFragment = realtimeFragment as EthTradeDetailVolumeRightFragment
        }
    }


    /**
     * Delivered on the main thread, so the fragment transactions in updateRightFragments run
     * there. Each event re-checks whether the panels should show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tradeDetailPositionChange(event: TradeDetailPositionChangeEvent) {
        updateRightFragments()
    }
    /** 重置分时数据并刷新图表  */
    fun resetCharts() {
        // Nothing happens to the data before initChildViews has created the filler.
        minuteChartData?.loadAll()
        binding.minuteView.refreshAll()
    }
    /**
     * 显示或隐藏成交明细的空布局
     * @param more
     */
    fun scrollTradeDetail(more: Boolean) {
        // true shows the detail panel's empty view; both calls do nothing while the panel does not
        // exist.
        if (more) {
            tradeDetailFragment?.showEmptyView()
        } else {
            tradeDetailFragment?.hideEmptyView()
        }
    }

     fun refreshTradeFile() {
        // Does nothing until updateRightFragments has created the panel.
        tradeFileFragment?.toggleExpanded()
    }

    private fun  onTechCheckChanged (buttonView: CompoundButton,
                              isChecked: Boolean) {
        // Relies on the adapter setting each checkbox's tag to its KTechChecked row.
        val indicator = buttonView.tag as KTechChecked

        // No adapter rebuild is needed here, unlike on delete, because the checkbox already shows
        // the new state.
        if (isChecked) {
            ChartConfigHolder.config.periodB = ArrayUtils.appendElement(ChartConfigHolder.config.periodB,
                    indicator.type)
        } else {
            ChartConfigHolder.config.periodB = ArrayUtils.removeElements(ChartConfigHolder.config.periodB,
                    indicator.type)
        }
        binding.minuteView.subChartSize = ChartConfigHolder.config.periodB.size
        // Uses the same file and key as the delete path, so both edits survive restarts.
        SpHelper.putObject(BaseApplication.getInstance(),"sp_data","KLINE_CONFIG",ChartConfigHolder.config)
    }

    /**
     * 观察UI变化
     */
    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
       // Only updates for the stock currently shown count; updates for other asset ids are
       // ignored.
       stockDetailViewModel?.stockLiveData3?.observe(this, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                val stock = o as Stock?
                if (getSelectedStock()?.assetId == stock?.assetid) {
                    // A missing or non-numeric status becomes 15 before the normal-status test.
                    val status = stock?.status?.toIntOrNull() ?: 15
                    val showBlingClosePoint = MarketUtils.isNormalStatus(status)
                    // A null period becomes 2; the texts "null", "" and "--" become "0"; decimals
                    // are truncated, so "1.0" gives 1.
                    val currPeriod = (stock?.field_curr_us_period ?: 2).toString().let { period -> period.takeIf { it != "null" && it != "" && it != "--" } ?: "0" }.toFloat().toInt()
                    binding.minuteView.showBlingClosePoint = showBlingClosePoint
                    // Outside normal status, a today chart for a code 120–140 stock still blinks
                    // the close point when its periodType equals the stock's current period. For
                    // example, period 2 with field "2" shows it.
                    if (minuteType == MINUTE_TODAY && !showBlingClosePoint && MarketUtils.isCode120To140(
                            getSelectedStock()?.stkType ?: 0
                        )
                    ) {
                        binding.minuteView.showBlingClosePoint = periodType == currPeriod
                    }

                    if (minuteType == MINUTE_TODAY && MarketUtils.isHkStkType(getSelectedStock()?.stkType ?: 0)) {
                        // Status 11 or 12 switches an HK today chart to the dark-session count and
                        // 16:15–18:30 labels; other statuses leave the axis as it is.
                        val isIfExpiried = stock?.status?.toIntOrNull() == 11
                        val isOptionsExpiried = stock?.status?.toIntOrNull() == 12
                        if (isIfExpiried || isOptionsExpiried) {
                            binding.minuteView.screenCount = getScreenCount(getSelectedStock()?.stkType?:0,true)
                            binding.minuteView.setXTimeArry(getXTimeLabels(getSelectedStock()?.stkType?:0,true))
                        }
                    }
                }
            }
        })
        viewModel.minuteList.observe(this, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                (o as List<MinuteModel>?)?.let {
                    // Writes a label each time the month-day changes from the previous item. Items
                    // on days A, A, B give labels A then B in slots 0 and 1.
                    if (minuteType == MINUTE_FIVE_DAY) {
                        var i = 0
                        var tmpLabel = ""
                        it.forEach {
                            val label = DateUtils.monthDayDash.format(it.time)
                            if (label != tmpLabel) {
                                timeAxisLabels[i++] = label
                                tmpLabel = label
                            }
                        }
                        binding.minuteView.setXTimeArry(timeAxisLabels)
                    }
                    // A full list replaces all chart items, in both today and five-day modes.
                    minuteChartData?.resetItems(it)

                }
            }
        })
        viewModel.latestMinute.observe(this, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                (o as MinuteModel?)?.let { model ->
                    minuteChartData?.run {
                        // A minute equal to the last item's time replaces it; a newer one is
                        // appended; an older one is ignored.
                        items.lastOrNull()?.iTime()?.let {
                            if(it==model.iTime()){
                                //如果是最后一分钟"更新"
                                logDebug(this@EthMinuteFragment, "onTopicCallBack", "minute 更新操作")
                                replaceItem(items.size - 1, model)
                            }else if(model.iTime()>it){
                                logDebug(this@EthMinuteFragment, "onTopicCallBack", "minute 新增操作")
                                appendItems(mutableListOf(model))
                            }
                        } ?: run {
                            //如果分钟数据"空"，则"新增"
                            logDebug(this@EthMinuteFragment, "onTopicCallBack", "minute lastTime == null 新增操作")
                            // With no items yet, the first live minute starts the series.
                            appendItems(mutableListOf(model))
                        }
                    }
                }
            }
        })


        if (activity != null) {
            // Scoped to the parent fragment so it shares the parent's view model;
            // requireParentFragment throws when there is no parent.
            ViewModelProvider(requireParentFragment()).get(EthKlineMainViewModel::class.java).apply {
                tradeOrderLiveData.observe(this@EthMinuteFragment, object : Observer<Any?> {
                    override fun onChanged(o: Any?) {
                        (o as TradeOrder?)?.data?.let {
                            //绘制买卖标记
                            bsMarker.orders = it.toMutableList()
                            // A redraw is enough because bsMarker is already installed in the
                            // renderer.
                            binding.minuteView.invalidateChart()
                        }
                    }
                })
            }
        }
    }

    companion object {
        /**
         * The strings expected in the "type" argument.
         */
        private const val MINUTE_TODAY = "today_minute"
        private const val MINUTE_FIVE_DAY = "five_day"
    }
}
