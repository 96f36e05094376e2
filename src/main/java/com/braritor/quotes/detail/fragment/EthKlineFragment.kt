/*
 * Shows a stock's candle or intraday chart and the indicator controls around it. Candles come from
 * EthKlineViewModel and reach the chart through the shared TaskScheduler in dataObservable.
 * initChildViews wires the chart listeners: crosshair values go to a parent EthKlineMainFragment,
 * new-item events refresh the indicator text rows, and scale and delete events persist
 * KlineUsageConfig.config under "sp_data"/"KLINE_CONFIG". Config arrays drive the UI: widthOffset
 * selects main-chart indicators and their text rows, and periodA sets the number of sub-charts.
 * onResume trims widthOffset to the entries found in rsiOffsets, clears the chart and rebuilds
 * both indicator lists.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.DateUtils
import app.ui.SpHelper
import app.chart.indicator.IndicatorNameResolver
import app.chart.core.indicator.KlineUsageConfig
import app.chart.model.CandleData
import app.chart.model.TaskScheduler
import app.chart.paint.DecimalMath
import app.util.inflateView
import app.chart.render.KLineCompositeRenderer
import app.util.getColor3
import app.util.getString2
import app.quote.format.ArrayUtils
import app.quote.format.HandicapLevelBuilder
import app.quote.format.PriceFormatter
import chart.trade.view.TradeOrderIndicator
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseStockHolderFragment2
import com.braritor.quotes.databinding.FragmentEthKlineBinding
import com.braritor.quotes.detail.adapter.EthKlineTechAdapter
import com.braritor.quotes.detail.bean.CrossValue
import com.braritor.quotes.detail.bean.KTechChecked
import com.braritor.quotes.detail.model.EthKlineMainViewModel
import com.braritor.quotes.detail.model.EthKlineViewModel
import com.jalravex.chart.view.ChartCrossLineGroup
import com.jalravex.chart.view.DataChartGroup
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils

/**
 * Kline fragment for 分时线 and K线
 */
class EthKlineFragment : BaseStockHolderFragment2<FragmentEthKlineBinding, EthKlineViewModel>() {
    /**
     * Whether the extra indicator text rows are shown. It is restored from preferences in
     * initChildViews and saved whenever the size checkbox toggles.
     */
    private var subTextExpanded = false
    private var isOverseasMarket = false
    /**
     * The "D" default survives only when arguments is null. The values "today", "today_minute" and
     * "five_day" decide whether trade orders are observed, the ticker starts and the order
     * renderer is attached.
     */
    private var klineType: String = "D"
    /**
     * Last candle reported by onNewItem. While it is null, every indicator value row shows "--".
     */
    private var currentChart: CandleData? = null

    /**
     * Holds the candle list. It is attached to the chart in initChildViews, filled by the
     * klineList and latestKline observers, and reset by clearChartData.
     */
    var dataObservable: TaskScheduler = TaskScheduler()

    /**
     * Checkbox list for main-chart indicators. A checked box means its type is in
     * KlineUsageConfig.config.widthOffset.
     */
    private val mainTechAdapter = EthKlineTechAdapter(R.layout.qo_chart_tech_list_item2)
    /**
     * Checkbox list for sub-chart indicators. A checked box means its type is in
     * KlineUsageConfig.config.periodA.
     */
    private val subTechAdapter = EthKlineTechAdapter()
    /**
     * These three lists are parallel, so index i in each belongs to the same text row. Row 0 is
     * mainTechSubRoot and later rows are inflated into mainTechSubList.
     */
    private var techSubGroups = mutableListOf<ViewGroup>()
    private var techTitleViews = mutableListOf<TextView>()
    private var techValueViews = mutableListOf<TextView>()

    /**
     * LinkedHashMap keeps insertion order, so the parent receives the labels in this order. Keys
     * are localized label strings, so the crosshair listener must look entries up with the same
     * string resources or the lookups return null.
     */
    private val crossValues = LinkedHashMap<String, CrossValue>().apply {
        val neutralColor = getColor3(R.color.w_brand_3_fill2_grey2)
        set(getString2(R.string.quo_today_open_label2), CrossValue("--", neutralColor))
        set(getString2(R.string.quo_high_label), CrossValue("--", neutralColor))
        set(getString2(R.string.quo_zdf), CrossValue("--", neutralColor))
        set(getString2(R.string.quo_close), CrossValue("--", neutralColor))
        set(getString2(R.string.quo_low_label), CrossValue("--", neutralColor))
        set(getString2(R.string.quo_time_label), CrossValue("--", getColor3(R.color.app_main_txt)))
    }

    /**
     * Trade-order overlay. Its orders are replaced from the parent's view model, and it is
     * registered as the "BS" renderer for "today" charts.
     */
    private val orderData = TradeOrderIndicator()

    override fun getBindingVariableId(): Int {
        return BR.fragment
    }

    override fun initChildViews() {
        // A null arguments bundle keeps the current klineType. A bundle without "type" yields
        // "today_minute".
        klineType = arguments?.getString("type", "today_minute") ?: klineType
        isOverseasMarket = MarketUtils.isWarrantType(selectedStock?.stkType ?: 0)
        // The assignment is skipped when the chart already holds this scheduler.
        if (mBinding.kline.dataChartObservable != dataObservable) {
            mBinding.kline.dataChartObservable = dataObservable
        }
        // The market code chosen by MarketUtils.isCode120Or140 selects slashDate, and every other
        // stock type, including no stock (0), gets slashDateUs. The crosshair time label reuses
        // this format.
        mBinding.kline.timeFormat =
            if (MarketUtils.isCode120Or140(selectedStock?.stkType ?: 0)) {
                DateUtils.slashDate
            } else {
                DateUtils.slashDateUs
            }

        // Each price is formatted for the selected asset and coloured by its sign relative to the
        // candle's iLast(). For example, open 10.5 with iLast 10.0 gives +0.5 and the positive
        // change colour, while low 9.8 gives -0.2 and the negative colour.
        mBinding.kline.mOnCrossListener = object : ChartCrossLineGroup.CrossListener<CandleData> {
            override fun onCrossLineChanged(chart: CandleData) {
                crossValues.get(getString2(R.string.quo_today_open_label2))?.let {
                    it.value = PriceFormatter.formatPriceOrDefault(
                        chart.iOpen().toDouble(),
                        selectedStock?.assetId ?: ""
                    )
                    it.color =
                        MarketUtils.getChangeColor(context, (chart.iOpen() - chart.iLast()).toDouble())
                }
                crossValues.get(getString2(R.string.quo_high_label))?.let {
                    it.value = PriceFormatter.formatPriceOrDefault(
                        chart.iHigh().toDouble(),
                        selectedStock?.assetId ?: ""
                    )
                    it.color =
                        MarketUtils.getChangeColor(context, (chart.iHigh() - chart.iLast()).toDouble())
                }
                crossValues.get(getString2(R.string.quo_low_label))?.let {
                    it.value = PriceFormatter.formatPriceOrDefault(
                        chart.iLow().toDouble(),
                        selectedStock?.assetId ?: ""
                    )
                    it.color =
                        MarketUtils.getChangeColor(context, (chart.iLow() - chart.iLast()).toDouble())
                }
                crossValues.get(getString2(R.string.quo_close))?.let {
                    it.value = PriceFormatter.formatPriceOrDefault(
                        chart.iClose().toDouble(),
                        selectedStock?.assetId ?: ""
                    )
                    it.color =
                        MarketUtils.getChangeColor(context, (chart.iClose() - chart.iLast()).toDouble())
                }
                // The change-percent entry shares the close price's colour. Its text is
                // percentChange(close, iLast), so close 11 with iLast 10 is a 10% rise.
                val cColor = MarketUtils.getChangeColor(context, (chart.iClose() - chart.iLast()).toDouble())
                crossValues.get(getString2(R.string.quo_zdf))?.color = cColor
                crossValues.get(getString2(R.string.quo_zdf))?.let {
                    it.value = DecimalMath.percentChange(chart.iClose(), chart.iLast())
                }
                crossValues.get(getString2(R.string.quo_time_label))?.let {
                    it.value = mBinding.kline.timeFormat.format(chart.iTime())
                }

                // The map is always updated, but it is displayed only when the host is an
                // EthKlineMainFragment.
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

        // The chart reports the candle to describe, which may be null. It is stored before
        // refreshTechValues runs because that method reads currentChart.
        mBinding.kline.mOnNotificationChangeListener =
            object : DataChartGroup.OnNotificationChangeListener<CandleData> {
                override fun onNewItem(chart: CandleData?) {
                    currentChart = chart
                    refreshTechValues()
                }
            }

        mBinding.kline.mOnScaleChangeListener = object : DataChartGroup.OnScaleChangeListener {
            override fun onScaleChange() {
                // The whole shared config is written, so any pending indicator selection changes
                // are saved along with the scale.
                SpHelper.putObject(BaseApplication.getAppContext(), "sp_data", "KLINE_CONFIG", KlineUsageConfig.config)
                if (parentFragment is EthKlineMainFragment) {
                    (parentFragment as EthKlineMainFragment).updateTypeChangeIcon()
                }
            }
        }

        mBinding.kline.mOnTechDeleteListener = object : ChartCrossLineGroup.TechDeleteListener {
            override fun onTechDeleted(type: Int) {
                // Kotlin's MutableList.remove(element) drops the first entry equal to type rather
                // than an index. The copy is then turned back into an array for periodA.
                KlineUsageConfig.config.periodA = KlineUsageConfig.config.periodA.toMutableList().apply {
                    remove(type)
                }.toTypedArray()
                SpHelper.putObject(BaseApplication.getAppContext(), "sp_data", "KLINE_CONFIG", KlineUsageConfig.config)
                // The sub-chart count must follow periodA.size, and the checkbox list is rebuilt
                // so the deleted indicator shows as unchecked.
                mBinding.kline.subChartSize = KlineUsageConfig.config.periodA.size
                subTechAdapter.setNewData(
                    KlineUsageConfig.config.labelOptions.map {
                        KTechChecked(
                            it,
                            ArrayUtils.containsElement(KlineUsageConfig.config.periodA, it.toInt())
                        )
                    }
                )
            }
        }

        if (klineType == "today") {
            // The order renderer is attached only for "today" charts. The work is deferred with
            // post so it runs after initialization queues behind the current work.
            mBinding.kline.post { attachTradeOrderRender() }
        }

        subTextExpanded = SpHelper.getBoolOrDefault(context, "sp_data", "KLINE_MAIN_SUB_TEXT_EXPAND", false)

        // The text rows must exist before setupMainTechRecycler. Its check listener calls
        // updateTechVisibility and refreshTechValues, which index the row lists by position in
        // widthOffset.
        setupTechSubViews()

        setupMainTechRecycler()
        setupSubTechRecycler()
    }

    /**
     * A null stock is ignored. Otherwise the view model gets the type and the items the chart
     * currently holds, which is null when no scheduler is attached.
     */
    override fun onStockSelected(stock: BaseStockInfo?) {
        if (stock == null) {
            return
        }
        viewModel.loadKline(
            stock,
            klineType,
            mBinding.kline.dataChartObservable?.items
        )
    }


    /**
     * Flips the chart's isShowCandle flag. It does nothing when the binding is not available.
     */
    fun toggleCandle() {
        if (hasBinding()) {
            mBinding.kline.isShowCandle = !mBinding.kline.isShowCandle
        }
    }

    /**
     * Marks each rsiOffsets option as checked when widthOffset contains it, then resizes the
     * visible text rows to match.
     */
    private fun refreshMainTechList() {
        mainTechAdapter.setNewData(
            KlineUsageConfig.config.rsiOffsets.map {
                KTechChecked(
                    it,
                    ArrayUtils.containsElement(KlineUsageConfig.config.widthOffset, it)
                )
            }
        )

        updateTechVisibility()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEthKlineBinding {
        // The container is not passed to inflate, so the layout is inflated without a parent.
        return FragmentEthKlineBinding.inflate(inflater)
    }

    override fun createViewModel(): EthKlineViewModel {
        return ViewModelProvider(this).get(EthKlineViewModel::class.java)
    }

    private fun setupMainTechRecycler() {
        mBinding.myMainTechsList.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        mBinding.myMainTechsList.adapter = mainTechAdapter
        // widthOffset is updated before refreshMainRender and updateTechVisibility, both of which
        // read it. For example, widthOffset [a] plus a check on b gives [a, b], two rows become
        // eligible and the size checkbox reads "2".
        mainTechAdapter.mCheckListener = CompoundButton.OnCheckedChangeListener { selectedOption, checked ->
            val tag = selectedOption.tag as KTechChecked
            if (checked) {
                KlineUsageConfig.config.widthOffset = ArrayUtils.appendElement(
                    KlineUsageConfig.config.widthOffset,
                    tag.type
                ) as Array<Int>
            } else {
                KlineUsageConfig.config.widthOffset = ArrayUtils.removeElements(
                    KlineUsageConfig.config.widthOffset,
                    tag.type
                ) as Array<Int>
            }
            mBinding.kline.refreshMainRender()
            updateTechVisibility()
            SpHelper.putObject(BaseApplication.getAppContext(), "sp_data", "KLINE_CONFIG", KlineUsageConfig.config)
        }
    }

    /**
     * Keeps subChartSize equal to periodA.size. For example, with two sub indicators, checking a
     * third makes periodA three entries long and the chart shows three sub-charts.
     */
    private fun setupSubTechRecycler() {
        mBinding.kline.subChartSize = KlineUsageConfig.config.periodA.size
        mBinding.myTechsList.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        mBinding.myTechsList.adapter = subTechAdapter
        // Each toggle rewrites periodA, resizes the sub-charts and persists the config
        // immediately.
        subTechAdapter.mCheckListener = CompoundButton.OnCheckedChangeListener { selectedOption, checked ->
            var tag = selectedOption.tag as KTechChecked
            if (checked) {
                KlineUsageConfig.config.periodA =
                    ArrayUtils.appendElement(KlineUsageConfig.config.periodA, tag.type) as Array<Int>
            } else {
                KlineUsageConfig.config.periodA =
                    ArrayUtils.removeElements(KlineUsageConfig.config.periodA, tag.type) as Array<Int>
            }
            mBinding.kline.subChartSize = KlineUsageConfig.config.periodA.size
            SpHelper.putObject(BaseApplication.getAppContext(), "sp_data", "KLINE_CONFIG", KlineUsageConfig.config)
        }

        subTechAdapter.setNewData(
            KlineUsageConfig.config.labelOptions.map {
                KTechChecked(
                    it,
                    ArrayUtils.containsElement(KlineUsageConfig.config.periodA, it.toInt())
                )
            }
        )
    }

    /**
     * Builds one text row per rsiOffsets option, reusing mainTechSubRoot as the first row. For
     * example, 4 options give 3 inflated rows and 4 in total. With no options, repeat(-1) adds
     * nothing and one row remains. The lists are only appended to here.
     */
    private fun setupTechSubViews() {
        techSubGroups.add(mBinding.mainTechSubRoot)
        techTitleViews.add(mBinding.mainTechSubRoot.findViewById<TextView>(R.id.tech_title)!!)
        techValueViews.add(mBinding.mainTechSubRoot.findViewById<TextView>(R.id.tech_value)!!)
        val extraRows = KlineUsageConfig.config.rsiOffsets.size - 1
        repeat(extraRows) {
            val root = mBinding.mainTechSubList.inflateView(
                R.layout.kline_main_tech_sub_text_layout
            ) as ViewGroup
            techTitleViews.add(root.findViewById<TextView>(R.id.tech_title)!!)
            techValueViews.add(root.findViewById<TextView>(R.id.tech_value)!!)
            techSubGroups.add(root)
            mBinding.mainTechSubList.addView(root)
        }
        // The checked state is restored before the listener is installed, so restoring it does not
        // trigger a preference write.
        mBinding.techSizeCheck.isChecked = subTextExpanded
        mBinding.techSizeCheck.setOnCheckedChangeListener { _, isChecked ->
            subTextExpanded = isChecked
            SpHelper.putBool(context, "sp_data", "KLINE_MAIN_SUB_TEXT_EXPAND", subTextExpanded)
            updateTechVisibility()
        }
        updateTechVisibility()
    }

    override fun onResume() {
        super.onResume()
        // Keeps only widthOffset entries that are also in rsiOffsets. This bounds the selection by
        // the options that have text rows.
        KlineUsageConfig.config.widthOffset = KlineUsageConfig.config.widthOffset
            .filter { index -> ArrayUtils.containsElement(KlineUsageConfig.config.rsiOffsets, index) }
            .toTypedArray()
        // The order matters: candles are cleared first, then the main list and render are rebuilt
        // from the trimmed config, then the sub list and its listener are set again.
        clearChartData()
        refreshMainTechList()
        mBinding.kline.refreshMainRender()
        setupSubTechRecycler()
    }

    /**
     * Row i shows the name of widthOffset[i] and the label that type's renderer gives for
     * currentChart. The value is "--" when there is no candle or no renderer. This requires at
     * least as many rows as widthOffset entries.
     */
    private fun refreshTechValues() {
        var index = 0
        KlineUsageConfig.config.widthOffset.forEach { type ->
            val titleView = techTitleViews[index]
            val valueView = techValueViews[index]
            val renderer = mBinding.kline.getRenderByType(type)
            titleView.text = getString2(IndicatorNameResolver.INSTANCE.getNameResId(type))
            if (currentChart == null) {
                valueView.setText("--")
            } else {
                valueView.setText(
                    renderer?.getLabel(currentChart!!) ?: "--"
                )
            }
            index++
        }
    }

    /**
     * Rows with index below count are visible, but rows inside mainTechSubList also need count > 1
     * and the expanded flag. For example, count 3 with the flag off shows only row 0 and a
     * checkbox reading "3". A count of 1 hides both the list and the checkbox.
     */
    private fun updateTechVisibility() {
        val count = KlineUsageConfig.config.widthOffset.size
        techSubGroups.forEachIndexed { index, group ->
            group.visibility = if (index < count) View.VISIBLE else View.GONE
        }
        mBinding.mainTechSubList.visibility = if (count > 1 && subTextExpanded) View.VISIBLE else View.GONE
        mBinding.techSizeCheck.text = count.toString()
        mBinding.techSizeCheck.visibility = if (count <= 1) View.GONE else View.VISIBLE
        refreshTechValues()
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        // Every non-null list is appended. For "today" stocks whose market HandicapLevelBuilder
        // reports as accessible, the ticker starts after each such append.
        viewModel.klineList.observe(this) {
            if (it != null) {
                dataObservable.appendItems(it)
                val stock = selectedStock
                if (stock != null
                    && klineType == "today"
                    && HandicapLevelBuilder.isMarketAccessible(
                        BaseApplication.getAppContext(),
                        stock.stkType
                    )
                ) {
                    viewModel.startTicker(stock, klineType)
                }
            }
        }

        // Live updates are dropped until the chart holds at least one candle. A new time is
        // appended, and a time equal to the last candle's replaces it. For example, last time T
        // with an update at T replaces index size - 1, and an update at T+1 appends.
        viewModel.latestKline.observe(this) {
            if (it != null) {
                val lastChart = mBinding.kline.dataChartObservable?.items?.lastOrNull()
                if (lastChart == null) {
                    return@observe
                }

                if (it.time != lastChart.iTime()) {
                    dataObservable.appendItems(mutableListOf(it))
                } else {
                    dataObservable.replaceItem(
                        (mBinding.kline.dataChartObservable?.items?.size ?: 1) - 1,
                        it
                    )
                }
            }
        }

        // The view model comes from the parent fragment, so requireParentFragment throws when
        // there is none. Orders are copied into orderData and the chart is invalidated to redraw
        // them.
        if ((klineType == "today_minute" || klineType == "today" || klineType == "five_day") && activity != null) {
            val vm: EthKlineMainViewModel = ViewModelProvider(requireParentFragment()).get(EthKlineMainViewModel::class.java)
            vm.tradeOrderLiveData.observe(this) {
                if (it != null) {
                    it.data?.let { data ->
                        orderData.orders = data.toMutableList()
                        mBinding.kline.invalidateChart()
                    }
                }
            }
        }
    }

    /**
     * Requires the main chart's render to be a KLineCompositeRenderer. Putting orderData under
     * "BS" replaces any earlier renderer stored under that key.
     */
    private fun attachTradeOrderRender() {
        (mBinding.kline.mainChartView?.render as KLineCompositeRenderer).renderers.put(
            "BS",
            orderData
        )
    }

    /**
     * The scheduler is reset before the chart refreshes, so the chart redraws from the emptied
     * list.
     */
    fun clearChartData() {
        dataObservable.refresh()
        mBinding.kline.refreshAll()
    }

    companion object
}
