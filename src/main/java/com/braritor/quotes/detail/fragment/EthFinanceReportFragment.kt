/*
 * Shows a stock's financial reports: four combined bar-and-line charts with tables for core
 * indices, profit, balance sheet and cash flow, plus a revenue-composition pie with a matching
 * list. initView reads the stock from the arguments, builds the tab grids, the charts and the pie,
 * then asks the view model for all data. Results return through the LiveData observers set in
 * observeUiChangeEvents. Each goes to an update method that toggles the empty views, then to a
 * show method that builds chart entries, pads the left-axis range and fills the table. The period
 * and year menus change shared fields (periodIndex, selectedYearIndex) and reload, and
 * getPeriodType turns periodIndex into the code sent with each request. setupChart fixes each
 * chart's marker type, and the show methods cast the marker back to that type, so setupChart must
 * run before any data arrives.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.graphics.DashPathEffect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.data.getStockCode
import com.braritor.litecommonlib.http.databean.F10AssetsDebtVO
import com.braritor.litecommonlib.http.databean.F10CashFlowVO
import com.braritor.litecommonlib.http.databean.F10CompanyInfoVo
import com.braritor.litecommonlib.http.databean.F10CoreIndexVO
import com.braritor.litecommonlib.http.databean.F10IndexVo
import com.braritor.litecommonlib.http.databean.F10ProfitVO
import com.braritor.litecommonlib.http.databean.TurnOverInfo
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthFinanceReportBinding
import com.braritor.quotes.detail.model.ETHFinanceViewModel
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.valbetor.litequo.adapter.ETHCompositionAdapter
import com.valbetor.quolib.adapter.AdapterF10Index
import com.valbetor.quolib.utils.MarketUtils
import com.valbetor.quolib.widget.F10AssetsMarketView
import com.valbetor.quolib.widget.F10CashMarketView
import com.valbetor.quolib.widget.F10MarkerView
import com.valbetor.quolib.widget.F10ProfitsMarketView
import app.util.getColor3
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.refresh.callback.RefreshStartListener
import app.ui.DateUtils
import app.ui.LogUtil
import app.ui.NumberFormats
import app.ui.UiUtils
import app.dialog2.OptionPopup
import app.quote.support.UrlBuilder
import app.quote.support.WebViewHelper
import app.quo.chart.data.ChartLabel
import app.quo.chart.format.MarketValueFormatter
import app.quo.chart.format.PercentValueFormatter
import app.quo.chart.format.RoundedValueFormatter
import com.github.mikephil.charting.utils.Utils

/**
 * 财报
 */
@Route(path = "/ethQuotes/fragment/EthStockFinanceReportFragment")
class EthFinanceReportFragment: EthBaseFragment2<FragmentEthFinanceReportBinding, ETHFinanceViewModel>(), RefreshStartListener {

    /**
     * Stock whose reports are shown. It is read once in initView and used with `!!` everywhere
     * after, which holds only because initView returns early when the argument is missing.
     */
    var stockInfo: BaseStockInfo? = null


    /**
     * Created in initCompositionList and filled by both onCompanyInfoLoaded and
     * updateTurnOverList. initPieColors gives it the same pieColors list as the pie, so list rows
     * and slices share colors.
     */
    var compositionAdapter: ETHCompositionAdapter? = null
    /**
     * Index into yearEndList of the year whose revenue composition is requested. A year menu tap
     * sets it, and loadYearReport reads it.
     */
    var selectedYearIndex: Int = 0
    /**
     * Cash-flow tab code, not the report period: "1", "2" or "3" from initCashFlowTabs. It starts
     * at "1" to match the tab that is created selected. It chooses the cash-flow title string and
     * is sent with loadCashFlow.
     */
    var reportType = "1"
    /**
     * Core-index tab code sent with loadCoreIndex. The initial "5" is the code of the first tab,
     * which initCoreIndexTabs creates already selected. A tab tap replaces both this and
     * indexTitle.
     */
    var indexType = "5"
    var indexTitle = "ROE"
    /**
     * Position in the report-type menu, or -1 while none is known. getPeriodType maps it to a
     * request code, and setReportTypeIndex sets it back from the code in the latest profit report.
     * The menu also uses it as its arrow position.
     */
    var periodIndex: Int = -1 // 上次选择的报告类型索引
    /**
     * Name of the item picked in the report-type menu. It stays empty until a pick and fills the
     * placeholder texts in updateSummaryPanel.
     */
    var periodName: String = ""
    /**
     * Four-digit year of the latest profit report, set in showProfitData. The empty branch of
     * updateSummaryPanel reuses it, so an empty reload still shows the previous year.
     */
    var year: String = ""
    /**
     * Set by onCompanyInfoLoaded to the first entry of the company's year list and shown on the
     * composition year selector.
     */
    var yearEnd: String = ""
    /**
     * Years offered in the composition year menu, filled by onCompanyInfoLoaded. showYearMenu and
     * loadYearReport both do nothing while it is empty.
     */
    var yearEndList: MutableList<String> = ArrayList()


    // 饼图颜色
    val pieColors = ArrayList<Int>()


    /**
     * Setup order matters here: the stock must exist, the adapters and charts must be configured,
     * and only then may loading start, because the LiveData results touch all of them.
     */
    override fun initView() {
        // The stock arrives as a Parcelable under this key. Without it the fragment cannot build
        // any request.
        stockInfo = arguments?.getParcelable("CURRENT_SELECTED_STOCK")
        if (stockInfo == null) {
            // The activity is closed and nothing below runs, so charts, tabs and listeners stay
            // unconfigured.
            activity?.finish()
            return
        }

        // initCompositionList must run before setupPieChart. initPieColors passes the colors to
        // compositionAdapter, and it skips that step while the adapter is still null.
        initCoreIndexTabs()
        initCashFlowTabs()
        initCompositionList()

        // The number chooses each chart's marker class and identifies the chart to
        // clearChartHighlight (1 core, 2 profit, 3 assets, 4 cash). The show methods later cast
        // chart.marker to the class chosen here.
        setupChart(binding.coreIndexChart, 1)
        setupChart(binding.profitChart, 2)
        setupChart(binding.assetsChart, 3)
        setupChart(binding.cashChart, 4)

        setupPieChart()

        // Starts all five requests with the default period (periodIndex -1) and the default tab
        // codes.
        loadAllData()

        // Each of the three areas opens the same financial page. The query carries the stock code,
        // the market code from getMarketCode and a tableType of profit, balanceSheet or cash.
        binding.profitArea.setOnClickListener { v: View? ->
            WebViewHelper.openWebViewNoClose(
                WebViewHelper.addSkinToUrl(
                    UrlBuilder.buildPort9003Url("/acmequote/f10-financial/index.html")
                            + "?symbol=" + stockInfo!!.getStockCode() + "&stockType=" + getMarketCode() + "&tableType=profit"
                )
            )
        }
        binding.assetsArea.setOnClickListener { v: View? ->
            WebViewHelper.openWebViewNoClose(
                WebViewHelper.addSkinToUrl(
                    UrlBuilder.buildPort9003Url("/acmequote/f10-financial/index.html")
                             + "?symbol=" + stockInfo?.getStockCode() + "&stockType=" + getMarketCode() + "&tableType=balanceSheet"
                )
            )
        }
        binding.cashArea.setOnClickListener { v: View? ->
            WebViewHelper.openWebViewNoClose(
                WebViewHelper.addSkinToUrl(
                    UrlBuilder.buildPort9003Url("/acmequote/f10-financial/index.html")
                             + "?symbol=" + stockInfo?.getStockCode() + "&stockType=" + getMarketCode() + "&tableType=cash"
                )
            )
        }
        // Opens the period menu; a pick there reloads every section.
        binding.selectReportType.setOnClickListener { v: View? -> showReportTypeMenu() }
        // Opens the composition year menu; it shows nothing until onCompanyInfoLoaded has filled
        // yearEndList.
        binding.compositionReportType.setOnClickListener { v: View? -> showYearMenu() }
    }

    override fun onRefreshStart(refreshDecor: RefreshLayout) {
    }

    override fun getBindingVariableId(): Int {
        return BR.fragment
    }

    /**
     * Receives the profit LiveData. A null or empty list switches the summary to "--" placeholders
     * and hides the chart and table; otherwise showProfitData fills everything.
     */
    fun updateSummaryPanel(list: List<F10ProfitVO?>?) {
        if (list.isNullOrEmpty()) {
            // The profit title stays visible if the chart still holds data from an earlier load.
            // On a first load with no data it is hidden.
            if (binding.profitChart.getData() == null) {
                binding.profitTitle.setVisibility(View.GONE)
            } else {
                binding.profitTitle.setVisibility(View.VISIBLE)
            }
            binding.profitMore.setVisibility(View.VISIBLE)
            binding.profitChart.setVisibility(View.GONE)
            binding.profitTable.setVisibility(View.GONE)
            // A zero change gives the neutral color and icon, so placeholders carry no gain or
            // loss styling.
            val color: Int = MarketUtils.getChangeColor(requireContext(), 0.0)
            val drawable: Drawable? =
                MarketUtils.getChangeDrawable(requireContext(), 0.0)

            // Uses year from the last successful profit load (empty at first) and the period name
            // picked in the menu.
            binding.reportType.text = getString(R.string.trade039, year, periodName)
            binding.updateDate.text = "--"

            binding.operationRevenueTitle.text = getString(R.string.trade041, periodName)
            binding.operationRevenueValue.text = "--"
            binding.operationRevenueRate.text = "--"
            binding.operationRevenueValue.setTextColor(color)
            binding.operationRevenueRate.setTextColor(color)

            binding.operationRevenueIcon.setImageDrawable(drawable)

            binding.profitLabel.text = getString(R.string.trade043, periodName)
            binding.profitValue.text = "--"
            binding.profitRate.text = "--"
            binding.profitValue.setTextColor(color)
            binding.profitRate.setTextColor(color)

            binding.profitIcon.setImageDrawable(drawable)

        } else {
            // Data present: the "more" hint is hidden and the chart and table are shown before
            // they are filled.
            binding.profitTitle.setVisibility(View.VISIBLE)
            binding.profitMore.setVisibility(View.GONE)
            binding.profitChart.setVisibility(View.VISIBLE)
            binding.profitTable.setVisibility(View.VISIBLE)

            showProfitData(list)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEthFinanceReportBinding {
        return FragmentEthFinanceReportBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): ETHFinanceViewModel {
        // ViewModelProvider(this) scopes the view model to this fragment, so its LiveData and
        // loads belong to this fragment, not to the activity.
        return ViewModelProvider(this).get(ETHFinanceViewModel::class.java)
    }

    /**
     * 加载财报列表
     */
    fun loadAllData() {
        // The market flag and the period code are computed once and shared by the four report
        // requests. Company info is keyed by assetId, with an empty string when that is null. Core
        // index and cash flow send the current tab codes, so a period change keeps the selected
        // tabs.
        val isHK = MarketUtils.isCodeRangeM(stockInfo!!.stkType)
        val string = getPeriodType()

        viewModel.loadCompanyInfo(stockInfo?.assetId ?: "")
        viewModel.loadProfit(stockInfo!!.getStockCode(), string, isHK)
        viewModel.loadCoreIndex(stockInfo!!.getStockCode(), string, indexType, isHK)
        viewModel.loadCashFlow(stockInfo!!.getStockCode(), string, reportType, isHK)
        viewModel.loadAssetsDebt(stockInfo!!.getStockCode(), string, isHK)
    }


    /**
     * 初始化核心指标标签
     */
    fun initCoreIndexTabs() {
        // Eight core-index tabs, each with the code sent to loadCoreIndex. Only the first is
        // created selected, matching the initial indexType "5".
        val tabs: MutableList<F10IndexVo?> = ArrayList()
        tabs.add(F10IndexVo(getString(R.string.quo_ROE), "5", true))
        tabs.add(F10IndexVo(getString(R.string.quo_ROA), "6", false))
        tabs.add(F10IndexVo(getString(R.string.sto_current_ratio), "8", false))
        tabs.add(F10IndexVo(getString(R.string.sto_quick_ratio), "9", false))
        tabs.add(F10IndexVo(getString(R.string.sto_gross_margin), "7", false))
        tabs.add(F10IndexVo(getString(R.string.quo_PE), "3", false))
        tabs.add(F10IndexVo(getString(R.string.quo_PB), "4", false))
        tabs.add(F10IndexVo(getString(R.string.sto_net_asset_per_share), "1", false))

        // Four columns lay the eight tabs out as two rows of four.
        val col: Int = 4
        binding.coreIndexRecyclerView.layoutManager = GridLayoutManager(getActivity(), col)
        val adaper = AdapterF10Index(tabs)
        // A tap marks the tab, stores its code and title, and reloads only the core-index section
        // with the current period. Any exception is logged and the request is skipped, but the new
        // selection stays.
        adaper.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                try {
                    adaper.selectItem(position)
                    val indexVo: F10IndexVo = adapter.getItem(position) as F10IndexVo
                    indexType = indexVo.type
                    indexTitle = indexVo.title

                    val isHK = MarketUtils.isCodeRangeM(stockInfo!!.stkType)
                    val string = getPeriodType()

                    viewModel.loadCoreIndex(stockInfo!!.getStockCode(), string, indexType, isHK)
                } catch (e: Exception) {
                    LogUtil.logInfo(e.message)
                }
            }

        })

        binding.coreIndexRecyclerView.setAdapter(adaper)
    }

    /**
     * 初始化现金流标签
     */
    fun initCashFlowTabs() {
        // Three cash-flow tabs with codes "1" to "3". The first is created selected, matching the
        // initial reportType "1".
        val tabs: MutableList<F10IndexVo?> = ArrayList()
        tabs.add(F10IndexVo(getString(R.string.sto_operation_cash_flow), "1", true))
        tabs.add(F10IndexVo(getString(R.string.sto_investment_cash_flow), "2", false))
        tabs.add(F10IndexVo(getString(R.string.sto_financing_cash_flow), "3", false))

        val col: Int = 3
        // Three columns put all tabs on one row.
        binding.cashFlowRecyclerView.layoutManager = GridLayoutManager(getActivity(), col)
        val adaper = AdapterF10Index(tabs)
        // A tap stores the tab code in reportType and reloads only the cash-flow section with the
        // current period code.
        adaper.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                try {
                    adaper.selectItem(position)
                    val indexVo: F10IndexVo = adapter.getItem(position) as F10IndexVo
                    val type: String = indexVo.type
                    reportType = type

                    val isHK = MarketUtils.isCodeRangeM(stockInfo!!.stkType)
                    val string = getPeriodType()

                    viewModel.loadCashFlow(stockInfo!!.getStockCode(), string, reportType, isHK)

                } catch (e: Exception) {
                    LogUtil.logInfo(e.message)
                }
            }
        })

        binding.cashFlowRecyclerView.setAdapter(adaper)
    }

    /**
     * 初始化收入构成列表
     */
    fun initCompositionList() {

        binding.revenueRecyclerView.layoutManager = LinearLayoutManager(getContext())
        // With nested scrolling off, the list scrolls with its parent instead of on its own.
        binding.revenueRecyclerView.setNestedScrollingEnabled(false)

        compositionAdapter = ETHCompositionAdapter(getContext())
        binding.revenueRecyclerView.setAdapter(compositionAdapter)
    }

    /**
     * 加载所选年度的收入构成
     */
    fun loadYearReport() {
        // The loading dialog opened here is closed by updateTurnOverList when the turnover result
        // arrives, or in the catch block if building the request throws.
        try {
            showLoadingDialog()
            // No known years means no request is sent.
            if(yearEndList.isEmpty()){
                return
            }

            // Sends the year string at selectedYearIndex. For example, with yearEndList of ["A",
            // "B"] and index 1, "B" is requested.
            viewModel.loadTurnOver(stockInfo!!.getStockCode(),yearEndList[selectedYearIndex], MarketUtils.isCodeRangeM(stockInfo!!.stkType))

        }catch (e:Exception){
            hideLoadingDialog()
        }
    }

    /**
     * Builds a popup with one option per known year and anchors it to the year selector. Without
     * years it returns before creating anything.
     */
    fun showYearMenu() {
        if (yearEndList.isEmpty()) {
            return
        }
        val builder = OptionPopup.Builder(activity)
        builder.setAnchor(binding.compositionReportType).setArrowPosition(selectedYearIndex)

        // Each option gets its own index, which its tap handler stores later.
        for (i in 0..yearEndList.size - 1) {
            addYearMenuItem(builder, i, yearEndList)
        }

        builder.setSelectedIndex(1)
            .showAtOffset(-UiUtils.dpToPx(activity, 40f), yearEndList.size)
    }
    /**
     * Adds one year option. Its label is the year string plus a suffix string, the same format
     * onCompanyInfoLoaded uses for the selector. A tap stores the index, relabels the selector and
     * requests that year's composition.
     */
    fun addYearMenuItem(
        builder: OptionPopup.Builder,
        position: Int,
        years: List<String>
    ) {
        builder.addOption(
            years[position] +getString(R.string.IPO080),
            -1,
            UiUtils.dpToPx(activity, 100f)
        ) { view: View? ->
            selectedYearIndex = position
            binding.compositionReportType.text = years[selectedYearIndex] +getString(R.string.IPO080)

            loadYearReport()
        }
    }

    /**
     * 选择报告类型（半年报，季报等）
     */
    fun showReportTypeMenu() {
        // The order of this string array must match the position-to-code mapping shared by
        // getPeriodType, getReportTypeName and setReportTypeIndex (positions 0 to 3).
        val items = resources.getStringArray(R.array.lite_report_item_type)
        val builder = OptionPopup.Builder(activity)
        // The arrow position is the current periodIndex. It can be -1 before any report type is
        // known.
        builder.setAnchor(binding.selectReportType).setArrowPosition(periodIndex)

        for (i in 0..items.size - 1) {
            addReportTypeMenuItem(builder, i, items)
        }

        builder.setSelectedIndex(1)
            .showAtOffset(-UiUtils.dpToPx(activity, 40f), items.size)
    }

    /**
     * A tap stores the position and its name, shows the name on the selector, and reloads all
     * sections through loadAllData. loadAllData then calls getPeriodType with the new index.
     */
    fun addReportTypeMenuItem(builder: OptionPopup.Builder, position: Int, items: Array<String>) {
        builder.addOption(items[position], -1, UiUtils.dpToPx(activity, 100f)
        ) { view: View? ->
            periodIndex = position
            periodName = items[position]

            binding.selectReportType.text = periodName
            loadAllData()
        }
    }
    /**
     * 初始化饼状图
     */
    fun setupPieChart() {
        // Slices show each value's share of the total instead of raw amounts. For example, values
        // 30 and 10 become 75% and 25%.
        binding.compositionPieChart.setUsePercentValues(true)
        binding.compositionPieChart.getDescription().setEnabled(false)
        binding.compositionPieChart.setExtraOffsets(20f, 5f, 20f, 5f)
        binding.compositionPieChart.setDragDecelerationFrictionCoef(0.95f)
        binding.compositionPieChart.setDrawHoleEnabled(true)
        // A hole and a transparent circle of equal radius make a ring with no visible translucent
        // band.
        binding.compositionPieChart.setHoleRadius(60f)
        binding.compositionPieChart.setTransparentCircleRadius(60f)
        // 270 degrees starts the first slice at the top of the circle.
        binding.compositionPieChart.setRotationAngle(270f)
        binding.compositionPieChart.animateXY(1400, 1400)
        binding.compositionPieChart.getLegend().setEnabled(false)
        // With touch off, slices cannot be selected or rotated, so the pie is display-only.
        binding.compositionPieChart.setTouchEnabled(false)
        binding.compositionPieChart.setNoDataText(getString(R.string.no_data_available))

        // Colors are prepared here because showTurnOverPie and the adapter both read pieColors.
        initPieColors()
    }
    /**
     * 初始化饼图颜色
     */
    fun initPieColors() {
        // The empty check keeps the list at six colors when this runs again. With more than six
        // slices, the charting library repeats colors from the start.
        if (pieColors.isEmpty()) {
            pieColors.add(ContextCompat.getColor(requireContext(), R.color.color_2E94FF))
            pieColors.add(ContextCompat.getColor(requireContext(), R.color.color_1B76D1))
            pieColors.add(ContextCompat.getColor(requireContext(), R.color.color_74D4FF))
            pieColors.add(ContextCompat.getColor(requireContext(), R.color.color_BD89F6))
            pieColors.add(ContextCompat.getColor(requireContext(), R.color.color_FCAC8F))
            pieColors.add(ContextCompat.getColor(requireContext(), R.color.color_FEE884))
        }

        // The adapter receives the same list instance the pie uses, so the nth row matches the nth
        // slice.
        compositionAdapter?.setColors(pieColors)

    }
    /**
     * Builds one slice per turnover row, in list order, so slice n matches adapter row n. An empty
     * turnover string becomes a zero slice. Slice labels are empty and values are not drawn; the
     * list beside the pie carries the figures.
     */
    fun showTurnOverPie(list: List<TurnOverInfo?>) {
        val chartData: MutableList<PieEntry> = ArrayList()
        for (info in list) {
            var value: String? = "0"
            // A null row fails here, and nothing catches it.
            if (!TextUtils.isEmpty(info!!.turnover)) {
                value = info.turnover
            }
            val pieEntry = PieEntry(value!!.toFloat(), "")
            chartData.add(pieEntry)
        }

        //创建数据集
        val dataSet = PieDataSet(chartData, "")

        dataSet.setSliceSpace(1f)
        dataSet.setColors(pieColors)

        dataSet.setValueLinePart1OffsetPercentage(0f)
        dataSet.setValueLinePart1Length(0.2f)
        dataSet.setValueLinePart2Length(0.4f)

        //创建一个数据集的数据对象
        val data: PieData = PieData(dataSet)
        data.setDrawValues(false)

        binding.compositionPieChart.setData(data)
        // Clears any highlight left from earlier data before redrawing.
        binding.compositionPieChart.highlightValues(null)
        //刷新
        binding.compositionPieChart.invalidate()
    }
    /**
     * 初始化図表
     */
    fun setupChart(combinedChart: CombinedChart, indexType: Int) {
        // Shared setup for the four combined charts: bars on the left axis, the line on the right
        // axis, x labels hidden, plus a marker and a cross-chart highlight reset chosen by the
        // chart number.
        combinedChart.setDrawBarShadow(false)
        combinedChart.getDescription().setEnabled(false)
        combinedChart.getLegend().setEnabled(false)
        combinedChart.setPinchZoom(false)
        combinedChart.setDrawGridBackground(false)
        combinedChart.setScaleEnabled(false)
        // Bars are drawn first, so the line and its points appear on top.
        combinedChart.setDrawOrder(
            arrayOf(
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
            )
        )
        val xAxis = combinedChart.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        // With granularity 1 and a minimum of 0, each report gets one x unit [i, i+1]. The show
        // methods set the maximum to the entry count.
        xAxis.setGranularity(1f)
        xAxis.setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        xAxis.setAxisLineWidth(2f)
        xAxis.setDrawLabels(false)
        xAxis.setAxisMinimum(0f)

        // The left axis scales the bars. Its range is set explicitly by each show method before
        // data is applied.
        val pAxis = combinedChart.getAxisLeft()
        pAxis.setDrawLabels(true)
        pAxis.setTextSize(8f)
        pAxis.setDrawAxisLine(true)
        pAxis.setAxisLineColor(getColor3(R.color.app_divider))
        pAxis.setDrawGridLines(true)
        // Grid lines are dashed as 15 px drawn and 15 px skipped.
        pAxis.setGridDashedLine(
            DashPathEffect(
                floatArrayOf(15f, 15f, 15f, 15f),
                1f
            )
        )
        // Forcing three labels puts them at the minimum, the middle and the maximum of the padded
        // range.
        pAxis.setLabelCount(3, true)
        pAxis.setGridColor(getColor3(R.color.app_divider))
        pAxis.setTextColor(getColor3(R.color.main_gray_color))
        // The zero line marks where bars change sign; the padded ranges always contain zero.
        pAxis.setDrawZeroLine(true)
        pAxis.setZeroLineColor(getColor3(R.color.app_divider))
        pAxis.setZeroLineWidth(1.0f)
        pAxis.setValueFormatter(RoundedValueFormatter())
        pAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)

        // The right axis scales the line series with percent labels. Its range is left to the
        // library, and it draws no grid, so only the left axis draws one.
        val yAxis = combinedChart.getAxisRight()
        yAxis.setDrawLabels(true)
        yAxis.setTextSize(8f)
        yAxis.setDrawAxisLine(true)
        yAxis.setAxisLineColor(getColor3(R.color.app_divider))
        yAxis.setDrawGridLines(false)
        yAxis.setGridColor(getColor3(R.color.app_divider))
        yAxis.setTextColor(getColor3(R.color.main_gray_color))
        yAxis.setLabelCount(3, true)
        yAxis.setDrawZeroLine(false)
        yAxis.setZeroLineColor(getColor3(R.color.app_divider))
        yAxis.setZeroLineWidth(2f)
        yAxis.setValueFormatter(PercentValueFormatter())
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)

        var marker: MarkerView
        // The marker class depends on the chart number. The show methods cast chart.marker back to
        // F10MarkerView, F10ProfitsMarketView, F10AssetsMarketView or F10CashMarketView, so this
        // mapping and those casts must agree.
        if (1 == indexType) {
            marker = F10MarkerView(
                getContext(),
                R.layout.layout_f10_marker_core_index
            )

        } else if (2 == indexType) {
            marker = F10ProfitsMarketView(
                getContext(),
                R.layout.layout_f10_marker_profit
            )
        } else if (3 == indexType) {
            marker = F10AssetsMarketView(
                getContext(),
                R.layout.layout_f10_marker_profit
            )
        } else {
            marker = F10CashMarketView(
                getContext(),
                R.layout.layout_f10_marker_core_index)
        }

        marker.setChartView(combinedChart)
        combinedChart.setMarker(marker)
        // Both selecting and deselecting a value clear the highlights on the other three charts,
        // so only one marker is visible at a time.
        combinedChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                clearChartHighlight(indexType)
            }

            override fun onNothingSelected() {
                clearChartHighlight(indexType)
            }
        })
    }

    /**
     * Single-series version used by the core-index and cash-flow charts: one bar set and one line,
     * with entries already placed at i + 0.5.
     */
    fun setCombinedData(
        combinedChart: CombinedChart,
        barEntries: ArrayList<BarEntry>,
        lineEntries: ArrayList<Entry>
    ) {
        val firstBarDataSet = createMainBarDataSet(barEntries, "FirstBarData")

        val lineDataSet = createLineDataSet(lineEntries, "LineData")

        // Pixel values: the gap is 12 dp, and each report's slot is the screen width minus 5 dp
        // divided by the number of bars. For example, on a 1080 px screen at 3 px per dp with 5
        // reports, (1080 - 15) / 5 = 213 px.
        val barGroupSpace = UiUtils.dpToPx(getActivity(), 12).toFloat()
        val barWidth = (UiUtils.getScreenWidth(getActivity()) - UiUtils.dpToPx(getActivity(), 5)).toFloat() /
                (barEntries.size.toFloat())
        // Converts the 12 dp gap into x-axis units, where one report spans 1 unit. With the
        // numbers above, 36 / 213 ≈ 0.17, and that becomes the bar width.
        val groupSpace = barGroupSpace / barWidth

        val barData = BarData(firstBarDataSet)
        barData.setValueFormatter(MarketValueFormatter())
        barData.setBarWidth(groupSpace)

        val combinedData = CombinedData()
        // CombinedData keeps one LineData and one BarData. The drawing order comes from
        // setDrawOrder, not from the order of these calls.
        combinedData.setData(lineDataSet)
        combinedData.setData(barData)

        // A maximum equal to the entry count, with the minimum of 0, gives every report one unit,
        // and the entries at i + 0.5 sit in its middle.
        combinedChart.getXAxis().setAxisMaximum(barEntries.size.toFloat())
        combinedChart.setData(combinedData)
        combinedChart.invalidate()
        combinedChart.animateXY(500, 500)
    }
    /**
     * Two-series version used by the profit and assets charts: two bar sets grouped side by side
     * per report, with a line over them.
     */
    fun setupBarLineChart(
        combinedChart: CombinedChart,
        firstBarEntries: ArrayList<BarEntry>,
        secondBarEntries: ArrayList<BarEntry>,
        lineEntries: ArrayList<Entry>
    ) {
        try {
            val firstBarDataSet = createMainBarDataSet(firstBarEntries, "FirstBarData")
            val secondBarDataSet = createMinorBarDataSet(secondBarEntries, "SecondBarData")
            val lineDataSet = createLineDataSet(lineEntries, "LineData")

            // Pixel sizes: 6 dp between the two bars of a group and 12 dp used for each bar's
            // width, before conversion to axis units.
            val barSpace = UiUtils.dpToPx(getActivity(), 6)
            val barGroupSpace = UiUtils.dpToPx(getActivity(), 12)
            val barWidth = (UiUtils.getScreenWidth(getActivity()) - UiUtils.dpToPx(getActivity(), 5)).toFloat() /
                    (firstBarEntries.size.toFloat())
            // Bar width in x units. Example at 3 px per dp with 5 reports on 1080 px: barWidth =
            // 213, so the bar width is 36 / 213 ≈ 0.169.
            val groupSpace = barGroupSpace / barWidth

            val barData = BarData(firstBarDataSet, secondBarDataSet)
            barData.setValueFormatter(MarketValueFormatter())
            barData.setBarWidth(groupSpace)
            // groupBars overwrites every entry's x. The group space is chosen so each group fills
            // exactly one unit: 2 × (0.169 + 18/213 ≈ 0.085) + (213 − 108)/213 ≈ 0.493 gives 1.0.
            // Group i therefore spans [i, i+1], centered on the line point at i + 0.5.
            barData.groupBars(0f, (barWidth - (barGroupSpace + barSpace) * 2) / barWidth, barSpace / barWidth)

            val combinedData = CombinedData()
            combinedData.setData(lineDataSet)
            combinedData.setData(barData)

            // Same x range rule as setCombinedData: one unit per report, counted from the first
            // bar set.
            combinedChart.getXAxis().setAxisMaximum(firstBarEntries.size.toFloat())
            combinedChart.setData(combinedData)
            combinedChart.invalidate()
            combinedChart.animateXY(500, 500)

        } catch (e:Exception){
            LogUtil.logInfo(e.message)
        }

    }
    /**
     * Builds the line drawn on the right axis. It is the set that stays highlightable, since both
     * bar builders turn highlighting off, so tapping near its points brings up the chart's marker.
     */
    fun createLineDataSet(
        netProfitMarginEntry: ArrayList<Entry>,
        label: String
    ): LineData {
        LogUtil.printLongAtLevel5("setHighlightEnabled:", "getLineData")
        val set1 = LineDataSet(netProfitMarginEntry, label)
        set1.setColor(ContextCompat.getColor(requireContext(), R.color.quo_f10_broken_line_orange))
        set1.setLineWidth(1f)

        set1.setDrawCircleHole(false)
        set1.setCircleColor(ContextCompat.getColor(requireContext(), R.color.quo_f10_broken_line_orange))
        set1.setCircleRadius(2f)
        set1.setFillColor(ContextCompat.getColor(requireContext(), R.color.quo_f10_broken_line_orange))

        set1.setMode(LineDataSet.Mode.LINEAR)
        // Values are not printed along the line; the marker and the table show them.
        set1.setDrawValues(false)

        set1.setValueTextSize(10f)
        set1.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.quo_f10_broken_line_orange))
        set1.setHighlightEnabled(true)
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT)

        val lineData = LineData()
        lineData.addDataSet(set1)
        return lineData
    }

    /**
     * 主柱状图数据集
     */
    fun createMainBarDataSet(
        list: ArrayList<BarEntry>,
        label: String
    ): BarDataSet {
        // Main bar series (net profit, total assets, or the single value of core index and cash
        // flow) on the left axis. Each bar's value is printed with MarketValueFormatter, and
        // highlighting is off.
        LogUtil.printLongAtLevel5("setHighlightEnabled:", "getMainBarData")
        val set1 = BarDataSet(list, label)
        set1.setHighlightEnabled(false)
        set1.setValueTextSize(11f)
        set1.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.quo_f10_main_blue))

        set1.setDrawValues(true)
        set1.setColor(ContextCompat.getColor(requireContext(), R.color.quo_f10_main_blue))

        set1.setValueFormatter(MarketValueFormatter())
        set1.setAxisDependency(YAxis.AxisDependency.LEFT)
        return set1
    }

    /**
     * 次柱状图数据集
     */
    fun createMinorBarDataSet(
        turnoverEntry: ArrayList<BarEntry>,
        label: String
    ): BarDataSet {
        // Second bar series (turnover or total debts), styled like the main set except for the
        // lighter color. Highlighting is off here as well.
        LogUtil.printLongAtLevel5("setHighlightEnabled:", "getMinorDataSet")
        val set1 = BarDataSet(turnoverEntry, label)
        set1.setHighlightEnabled(false)
        set1.setValueTextSize(11f)

        set1.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.quo_f10_minor_blue))

        set1.setDrawValues(true)
        set1.setColor(ContextCompat.getColor(requireContext(), R.color.quo_f10_minor_blue))

        set1.setValueFormatter(MarketValueFormatter())
        set1.setAxisDependency(YAxis.AxisDependency.LEFT)

        return set1
    }

    /**
     * 获得当前报告展示状态（年，半年，季）
     */
    fun getPeriodType(): String {
        // Maps periodIndex to the period code sent with every report request. The two markets use
        // different code sets, and an index of -1 or anything beyond 2 falls to the else branch,
        // giving "7" in the isCodeRangeM market and "1" in the other.
        val isHK = MarketUtils.isCodeRangeM(stockInfo!!.stkType)

        var reportType = "3"
        if (isHK) {
            when (periodIndex) {
                0 -> {
                    reportType = "1"
                }

                1 -> {
                    reportType = "8"
                }

                2 -> {
                    reportType = "3"
                }

                else -> {
                    reportType = "7"
                }
            }
        } else {
            when (periodIndex) {
                0 -> {
                    reportType = "21"
                }

                1 -> {
                    reportType = "3"
                }

                2 -> {
                    reportType = "23"
                }

                else -> {
                    reportType = "1"
                }
            }
        }

        return reportType
    }

    /**
     * Inverse of getPeriodType: returns the menu name for a period code. An unknown code returns
     * an empty string.
     */
    fun getReportTypeName(reportType: String): String {
        var result = ""

        val items = resources.getStringArray(R.array.lite_report_item_type)

        val isHK = MarketUtils.isCodeRangeM(stockInfo!!.stkType)
        if (isHK) {
            when (reportType) {
                "1" -> {
                    result = items[0]
                }

                "8" -> {
                    result = items[1]
                }

                "3" -> {
                    result = items[2]
                }

                "7" -> {
                    result = items[3]
                }
            }
        } else {

            when (reportType) {
                "21" -> {
                    result = items[0]
                }

                "3" -> {
                    result = items[1]
                }

                "23" -> {
                    result = items[2]
                }

                "1" -> {
                    result = items[3]
                }
            }
        }

        return result
    }

    /**
     * Returns "HK" or "US" for the web page's stockType parameter, or an empty string when no
     * stock is set.
     */
    fun getMarketCode(): String {
        val info = stockInfo ?: return ""
        return if (MarketUtils.isCodeRangeM(info.stkType)) "HK" else "US"
    }

    /**
     * Inverse of getPeriodType for the menu position. A code from the other market's set or an
     * unknown code gives -1, which getPeriodType then sends as its fallback code.
     */
    fun setReportTypeIndex(reportType: String) {
        val isHK = MarketUtils.isCodeRangeM(stockInfo!!.stkType)
        if (isHK) {
            when (reportType) {
                "1" -> {
                    periodIndex = 0
                }

                "8" -> {
                    periodIndex = 1
                }

                "3" -> {
                    periodIndex = 2
                }

                "7" -> {
                    periodIndex = 3
                }

                else -> {
                    periodIndex = -1
                }
            }
        } else {
            when (reportType) {
                "21" -> {
                    periodIndex = 0
                }

                "3" -> {
                    periodIndex = 1
                }

                "23" -> {
                    periodIndex = 2
                }

                "1" -> {
                    periodIndex = 3
                }

                else -> {
                    periodIndex = -1
                }
            }
        }
    }

    /**
     * Fills the profit summary, chart and table. The last list element is taken as the latest
     * report. All rows become two bar series and one line, and the left-axis range is padded
     * around them.
     */
    fun showProfitData(list: List<F10ProfitVO?>) {
        binding.profitChart.highlightValues(null)

        // 获取最新报表 年、报告
        val vo = list[list.size - 1]
        // The yearEnd field is parsed with the yyyy-MM-dd pattern and reformatted to its
        // four-digit year for the summary heading.
        year = DateUtils.formatDate(DateUtils.parseDate(vo!!.yearEnd, "yyyy-MM-dd"), "yyyy")
        val reportName = getReportTypeName(vo.reportType)
        binding.reportType.text = getString(R.string.trade039, year, reportName)
        binding.selectReportType.text = reportName
        // Syncs periodIndex with the report actually returned, so the menu arrow and the next
        // getPeriodType call follow it.
        setReportTypeIndex(vo.reportType)

        // 报告期及币种
        binding.updateDate.text = getString(R.string.trade040, vo.yearEnd, vo.currency)
        // 营业收入
        binding.operationRevenueTitle.text = getString(R.string.trade041, reportName)
        // The description and the unit are concatenated, so the unit text appears right after the
        // figure.
        binding.operationRevenueValue.setText(vo.turnOverDesc + vo.unit)
        // Only a non-empty growth rate updates the text, color and arrow. Its sign drives
        // getChangeColor and getChangeDrawable, and the percent is shown signed with two decimals.
        if (!TextUtils.isEmpty(vo.turnOverGrowthRate)) {
            binding.operationRevenueRate.text =
                getString(
                    R.string.trade042,
                    NumberFormats.formatSignedPercent(vo.turnOverGrowthRate!!, 2, false)
                )
            val color: Int = MarketUtils.getChangeColor(
                getContext(),
                vo.turnOverGrowthRate!!.toDouble()
            )
            binding.operationRevenueValue.setTextColor(color)
            binding.operationRevenueRate.setTextColor(color)

            binding.operationRevenueIcon.setImageDrawable(
                MarketUtils.getChangeDrawable(
                    getContext(),
                    vo.turnOverGrowthRate!!.toDouble()
                )
            )
        }

        // 净利润
        binding.profitLabel.setText(getString(R.string.trade043, reportName))
        binding.profitValue.setText(vo.netProfitNewDesc + vo.unit)
        if (!TextUtils.isEmpty(vo.netProfitGrowthRate)) {
            binding.profitRate.text = getString(
                R.string.trade042,
                NumberFormats.formatSignedPercent(vo.netProfitGrowthRate!!, 2, false)
            )
            val color: Int = MarketUtils.getChangeColor(
                getContext(),
                vo.netProfitGrowthRate!!.toDouble()
            )
            binding.profitValue.setTextColor(color)
            binding.profitRate.setTextColor(color)

            binding.profitIcon.setImageDrawable(
                MarketUtils.getChangeDrawable(
                    getContext(),
                    vo.netProfitGrowthRate!!.toDouble()
                )
            )
        }
        // Column titles for the table include the report unit.
        binding.retainedProfits.text = getString(R.string.trade044, vo.unit)
        binding.operatingReceipt.text = getString(R.string.trade045, vo.unit)

        // temp holds the net-profit bars, temp2 the turnover bars and temp3 the net-profit-margin
        // line.
        val temp = ArrayList<BarEntry>()
        val temp2 = ArrayList<BarEntry>()
        val temp3 = ArrayList<Entry>()

        // Both bounds start at 0, so the padded range always contains zero.
        var max = 0f
        var min = 0f

        for (i in 0..list.size - 1) {
            try {
                var netProfitNew = list[i]!!.netProfitNew
                var turnover = list[i]!!.turnover
                var netProfitMargin = list[i]!!.netProfitMargin

                // Non-numeric strings are replaced with "0.00" so toFloat does not throw, and a
                // missing value draws as a zero bar.
                if(!NumberFormats.isNumeric(netProfitNew)){
                    netProfitNew = "0.00"
                }
                if(!NumberFormats.isNumeric(turnover)){
                    turnover = "0.00"
                }
                if(!NumberFormats.isNumeric(netProfitMargin)){
                    netProfitMargin = "0.00"
                }

                val value1 = netProfitNew!!.toFloat()
                val value2 = turnover!!.toFloat()
                val value3 = netProfitMargin!!.toFloat()

                // The left-axis range covers both bar series. The margin line uses the right axis
                // and is not included.
                if (value1 > max) {
                    max = value1
                }
                if (value1 < min) {
                    min = value1
                }

                if (value2 > max) {
                    max = value2
                }
                if (value2 < min) {
                    min = value2
                }

                // x is left at 0 here; groupBars in setupBarLineChart assigns each group its real
                // position.
                temp.add(BarEntry(0f, value1))
                temp2.add(BarEntry(0f, value2))

                val y_edit = 0.5f // 横向居中偏移
                // Line point i sits at i + 0.5, the center of group i.
                temp3.add(Entry(i + y_edit, value3))
            } catch (e:Exception){
                LogUtil.logInfo(e.message)
            }

        }

        // Padding by sign: all values ≤ 0 with min −50 gives min −55 and max 5.5. All values ≥ 0
        // with max 100 gives min −10 and max 110. Mixed signs push both ends outward by a share of
        // the span.
        if (max <= 0) {
            min = (min * 1.1).toFloat()
            max = (-min * 0.1).toFloat()
        } else if (min >= 0) {
            min = (-max * 0.1).toFloat()
            max = (max * 1.1).toFloat()
        } else {
            if ((max >= 0) && min <= 0) {
                min = (min - ((-min + max) * 0.1)).toFloat()
                max = (max + ((-min + max) * 0.1)).toFloat()
            }
        }
        // All-zero data takes the first branch and gives min 0 and max −0.0, which equals 0f, so
        // the range becomes −1..1 and the axis stays drawable.
        if (max == 0f && min == 0f) {
            max = 1f
            min = -1f
        }


        binding.profitChart.getAxisLeft().setAxisMaximum(max)
        binding.profitChart.getAxisLeft().setAxisMinimum(min)

        // Requires the F10ProfitsMarketView set by setupChart(profitChart, 2). It receives the
        // full list before the chart is redrawn.
        val marketView: F10ProfitsMarketView? =
            binding.profitChart.marker as F10ProfitsMarketView?
        marketView!!.setF10CoreIndexVO(list)

        setupBarLineChart(binding.profitChart, temp, temp2, temp3)

        // One table row per report: its description, net profit, turnover and margin, in the same
        // order as the chart.
        val labels: MutableList<ChartLabel?> = ArrayList()
        for (i in 0..list.size - 1) {
            labels.add(
                ChartLabel(
                    list[i]!!.reportDesc,
                    list[i]!!.netProfitNewDesc,
                    list[i]!!.turnOverDesc,
                    list[i]!!.netProfitMargin
                )
            )
        }
        binding.profitTable.setFinancialData(labels)
    }
    /**
     * Fills the cash-flow chart and table for the current tab. The list must be non-empty;
     * updateCashFlowChart ensures that, and list[0] supplies the unit.
     */
    fun showCashFlowData(list: MutableList<F10CashFlowVO?>) {
        binding.cashChart.highlightValues(null)

        // The title string depends on the tab code. A code other than "1" to "3" leaves the old
        // text.
        when (reportType) {
            "1" -> {
                binding.cashFlowSelectType.setText(getString(R.string.trade047, list[0]!!.unit))
            }

            "2" -> {
                binding.cashFlowSelectType.setText(getString(R.string.trade048, list[0]!!.unit))
            }

            "3" -> {
                binding.cashFlowSelectType.setText(getString(R.string.trade049, list[0]!!.unit))
            }
        }


        val temp = ArrayList<BarEntry>()
        val temp2 = ArrayList<Entry>()
        var max = 0f
        var min = 0f
        for (i in 0..list.size - 1) {
            try {
                var reportValue = list[i]!!.reportValue
                var growthRate = list[i]!!.growthRate

                if(!NumberFormats.isNumeric(reportValue)){
                    reportValue = "0.00"
                }
                if(!NumberFormats.isNumeric(growthRate)){
                    growthRate = "0.00"
                }

                val value1 = reportValue!!.toFloat()
                val value2 = growthRate!!.toFloat()
                // Only the bar values decide the left-axis range. The growth-rate line scales on
                // the right axis.
                if (value1 > max) {
                    max = value1
                }
                if (value1 < min) {
                    min = value1
                }

                val y_edit = 0.5f // 横向居中偏移
                // One bar set is not grouped, so the bars and the line both sit at i + 0.5,
                // centered in unit i.
                temp.add(BarEntry(i + y_edit, value1))
                temp2.add(Entry(i + y_edit, value2))

            } catch (e:Exception){
                LogUtil.logInfo(e.message)
            }

        }

        // Same sign-based padding and all-zero fallback as in showProfitData.
        if (max <= 0) {
            min = (min * 1.1).toFloat()
            max = (-min * 0.1).toFloat()
        } else if (min >= 0) {
            min = (-max * 0.1).toFloat()
            max = (max * 1.1).toFloat()
        } else {
            if ((max >= 0) && min <= 0) {
                min = (min - ((-min + max) * 0.1)).toFloat()
                max = (max + ((-min + max) * 0.1)).toFloat()
            }
        }
        if (max == 0f && min == 0f) {
            max = 1f
            min = -1f
        }


        binding.cashChart.getAxisLeft().setAxisMaximum(max)
        binding.cashChart.getAxisLeft().setAxisMinimum(min)

        // Requires the F10CashMarketView chosen for chart number 4. It receives the tab code and
        // the list.
        val marketView: F10CashMarketView? = binding.cashChart.marker as F10CashMarketView?
        marketView!!.setData(reportType, list)

        setCombinedData(binding.cashChart, temp, temp2)

        // Table rows carry the description, the formatted value and the growth rate of each
        // report.
        val labels: MutableList<ChartLabel?> = ArrayList()
        for (i in 0..list.size - 1) {
            labels.add(
                ChartLabel(
                    list[i]!!.reportDesc,
                    list[i]!!.valueDesc,
                    list[i]!!.growthRate
                )
            )
        }
        binding.cashTable.setFinancialData(labels)
    }

    /**
     * Fills the core-index chart and table for the selected tab. The list must be non-empty;
     * updateCoreIndexChart ensures that, and list[0] supplies the unit.
     */
    fun showCoreIndexData(list: MutableList<F10CoreIndexVO?>) {
        binding.coreIndexChart.highlightValues(null)

        val unit = list[0]!!.unit

        // For code "1" the unit has its own label and the title stays plain. Any other code hides
        // that label and appends the unit, so title X and unit Y read "X(Y)".
        if (TextUtils.equals(indexType, "1")) {
            binding.tvCoreIndexUnit.setText(getString(R.string.trade046, unit))
            binding.tvCoreIndexUnit.setVisibility(View.VISIBLE)
            binding.coreIndexSelectType.setText(indexTitle)
        } else {
            binding.tvCoreIndexUnit.setVisibility(View.GONE)
            binding.coreIndexSelectType.setText(indexTitle + "(" + unit + ")")
        }

        val temp = ArrayList<BarEntry>()
        val temp2 = ArrayList<Entry>()
        var max = 0f
        var min = 0f
        for (i in 0..list.size - 1) {
            try {
                var reportValue = list[i]!!.reportValue
                var growthRate = list[i]!!.growthRate

                if(!NumberFormats.isNumeric(reportValue)){
                    reportValue = "0.00"
                }
                if(!NumberFormats.isNumeric(growthRate)){
                    growthRate = "0.00"
                }

                val value1 = reportValue!!.toFloat()
                val value2 = growthRate!!.toFloat()
                // The left-axis range comes from the bar values only. The growth line uses the
                // right axis.
                if (value1 > max) {
                    max = value1
                }
                if (value1 < min) {
                    min = value1
                }

                val y_edit = 0.5f // 横向居中偏移
                temp.add(BarEntry(i + y_edit, value1))
                temp2.add(Entry(i + y_edit, value2))
            } catch (e:Exception){
                LogUtil.logInfo(e.message)
            }

        }

        // Same sign-based padding and all-zero fallback as the other charts.
        if (max <= 0) {
            min = (min * 1.1).toFloat()
            max = (-min * 0.1).toFloat()
        } else if (min >= 0) {
            min = (-max * 0.1).toFloat()
            max = (max * 1.1).toFloat()
        } else {
            if ((max >= 0) && min <= 0) {
                min = (min - ((-min + max) * 0.1)).toFloat()
                max = (max + ((-min + max) * 0.1)).toFloat()
            }
        }
        if (max == 0f && min == 0f) {
            max = 1f
            min = -1f
        }


        binding.coreIndexChart.axisLeft.setAxisMaximum(max)
        binding.coreIndexChart.axisLeft.setAxisMinimum(min)

        setCombinedData(binding.coreIndexChart, temp, temp2)

        // Requires the F10MarkerView chosen for chart number 1. It receives the tab code with the
        // list.
        val marketView: F10MarkerView? = binding.coreIndexChart.marker as F10MarkerView?
        marketView!!.setData(indexType, list)

        val labels: MutableList<ChartLabel?> = ArrayList()
        for (i in 0..list.size - 1) {
            labels.add(
                ChartLabel(
                    list[i]!!.reportDesc,
                    list[i]!!.valueDesc,
                    list[i]!!.growthRate
                )
            )
        }
        binding.coreIndexTable.setFinancialData(labels)
    }


    /**
     * Routes each LiveData to its update method. The fragment is the lifecycle owner, so updates
     * stop while it is not active.
     */
    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()

        viewModel.coreIndexLiveData.observe(this, Observer { list -> updateCoreIndexChart(list) })
        viewModel.cashFlowLiveData.observe(this, Observer { list -> updateCashFlowChart(list) })
        viewModel.assetsDebtLiveData.observe(this, Observer { list -> updateAssetsChart(list) })
        viewModel.profitLiveData.observe(this, Observer { list -> updateSummaryPanel(list) })
        // The turnover result is copied into a mutable list for updateTurnOverList.
        viewModel.turnOverLiveData.observe(this, Observer { list -> updateTurnOverList(list.toMutableList()) })
        viewModel.companyInfo.observe(this, Observer { vo -> onCompanyInfoLoaded(vo) })

    }

    /**
     * An empty or null result shows the empty view and hides the chart, table and unit label. Data
     * shows the chart and table, then fills them.
     */
    fun updateCoreIndexChart(list: List<F10CoreIndexVO?>?) {
        if (list.isNullOrEmpty()) {
            binding.coreIndexChartEmpty.setVisibility(View.VISIBLE)
            binding.tvCoreIndexUnit.setVisibility(View.GONE)

            binding.coreIndexChart.setVisibility(View.GONE)
            binding.coreIndexTable.visibility = View.GONE

            binding.tvCoreIndexUnit.setVisibility(View.GONE)
        } else {
            binding.coreIndexChartEmpty.setVisibility(View.GONE)

            binding.coreIndexChart.setVisibility(View.VISIBLE)
            binding.coreIndexTable.visibility = View.VISIBLE

            showCoreIndexData(list as MutableList<F10CoreIndexVO?>)
        }
    }

    /**
     * On an empty result the title falls back to the plain tab name without a unit, since there is
     * no row to read a unit from.
     */
    fun updateCashFlowChart(list: List<F10CashFlowVO?>?) {
        if (list.isNullOrEmpty()) {
            binding.cashChartEmpty.setVisibility(View.VISIBLE)

            binding.cashChart.setVisibility(View.GONE)
            binding.cashTable.visibility = View.GONE

            when (reportType) {
                "1" -> {
                    binding.cashFlowSelectType.setText(getString(R.string.sto_operation_cash_flow))
                }

                "2" -> {
                    binding.cashFlowSelectType.setText(getString(R.string.sto_investment_cash_flow))
                }

                "3" -> {
                    binding.cashFlowSelectType.setText(getString(R.string.sto_financing_cash_flow))
                }
            }
        } else {
            binding.cashChartEmpty.setVisibility(View.GONE)

            binding.cashChart.setVisibility(View.VISIBLE)
            binding.cashTable.visibility = View.VISIBLE

            showCashFlowData(list as MutableList<F10CashFlowVO?>)
        }
    }

    /**
     * An empty or null result shows the empty view. Otherwise the chart and table are shown and
     * filled by showAssetsData.
     */
    fun updateAssetsChart(list: List<F10AssetsDebtVO?>?) {
        if (list.isNullOrEmpty()) {
            binding.assetsChartEmpty.setVisibility(View.VISIBLE)

            binding.assetsChart.setVisibility(View.GONE)
            binding.assetsTable.visibility = View.GONE
        } else {
            binding.assetsChartEmpty.setVisibility(View.GONE)

            binding.assetsChart.setVisibility(View.VISIBLE)
            binding.assetsTable.visibility = View.VISIBLE

            showAssetsData(list as MutableList<F10AssetsDebtVO?>)
        }
    }

    /**
     * Fills the balance-sheet chart and table. Total assets and total debts become grouped bars,
     * and the asset-debt ratio becomes the line. list[0] supplies the unit for both column titles.
     */
    fun showAssetsData(list: MutableList<F10AssetsDebtVO?>) {
        binding.assetsChart.highlightValues(null)

        binding.totalAssets.setText(getString(R.string.trade050, list[0]!!.unit))
        binding.totalLiability.setText(getString(R.string.trade051, list[0]!!.unit))

        val temp = ArrayList<BarEntry>()
        val temp2 = ArrayList<BarEntry>()
        val temp3 = ArrayList<Entry>()

        var max = 0f
        var min = 0f
        for (i in 0..list.size - 1) {
            try {
                var totalAssets = list[i]!!.totalAssets
                var totalDebts = list[i]!!.totalDebts
                var assetDebtRatio = list[i]!!.assetDebtRatio

                // Non-numeric strings count as zero so toFloat does not throw.
                if(!NumberFormats.isNumeric(totalAssets)){
                    totalAssets = "0.00"
                }
                if(!NumberFormats.isNumeric(totalDebts)){
                    totalDebts = "0.00"
                }
                if(!NumberFormats.isNumeric(assetDebtRatio)){
                    assetDebtRatio = "0.00"
                }

                val value1 = totalAssets!!.toFloat()
                val value2 = totalDebts!!.toFloat()
                val value3 = assetDebtRatio!!.toFloat()

                if (value1 > max) {
                    max = value1
                }
                if (value1 < min) {
                    min = value1
                }

                // Both bar series widen the left-axis range, so assets and debts share one scale.
                if (value2 > max) {
                    max = value2
                }
                if (value2 < min) {
                    min = value2
                }

                // x stays 0 until groupBars in setupBarLineChart places each pair of bars in its
                // own unit.
                temp.add(BarEntry(0f, value1))
                temp2.add(BarEntry(0f, value2))

                val y_edit = 0.5f // 横向居中偏移
                // The ratio point sits at i + 0.5, above the middle of group i.
                temp3.add(Entry(i + y_edit, value3))

            } catch (e:Exception){
                LogUtil.logInfo(e.message)
            }

        }

        // Same sign-based padding and all-zero fallback as showProfitData.
        if (max <= 0) {
            min = (min * 1.1).toFloat()
            max = (-min * 0.1).toFloat()
        } else if (min >= 0) {
            min = (-max * 0.1).toFloat()
            max = (max * 1.1).toFloat()
        } else {
            if ((max >= 0) && min <= 0) {
                min = (min - ((-min + max) * 0.1)).toFloat()
                max = (max + ((-min + max) * 0.1)).toFloat()
            }
        }
        if (max == 0f && min == 0f) {
            max = 1f
            min = -1f
        }


        binding.assetsChart.axisLeft.setAxisMaximum(max)
        binding.assetsChart.axisLeft.setAxisMinimum(min)

        // Requires the F10AssetsMarketView chosen for chart number 3. It receives the full list
        // before the chart is filled.
        val marketView: F10AssetsMarketView? =
            binding.assetsChart.marker as F10AssetsMarketView?
        marketView!!.setF10CoreIndexVO(list)
        setupBarLineChart(binding.assetsChart, temp, temp2, temp3)

        // Table rows carry the description, total assets, total debts and the ratio of each
        // report.
        val labels: MutableList<ChartLabel?> = ArrayList()
        for (i in 0..list.size - 1) {
            labels.add(
                ChartLabel(
                    list[i]!!.reportDesc,
                    list[i]!!.totalAssetsDesc,
                    list[i]!!.totalDebtsDesc,
                    list[i]!!.assetDebtRatio
                )
            )
        }
        binding.assetsTable.setFinancialData(labels)
    }

    // 清除其它图表的高亮
    fun clearChartHighlight( indexType:Int) {
        // The argument is the chart's own number from setupChart (1 core, 2 profit, 3 assets,
        // anything else cash). Every other chart receives highlightValues(null).
        if(1 ==indexType){
            binding.profitChart.highlightValues(null)
            binding.assetsChart.highlightValues(null)
            binding.cashChart.highlightValues(null)
        } else if(2 ==indexType){
            binding.coreIndexChart.highlightValues(null)
            binding.assetsChart.highlightValues(null)
            binding.cashChart.highlightValues(null)
        } else if(3 ==indexType){
            binding.coreIndexChart.highlightValues(null)
            binding.profitChart.highlightValues(null)
            binding.cashChart.highlightValues(null)
        } else {
            binding.coreIndexChart.highlightValues(null)
            binding.profitChart.highlightValues(null)
            binding.assetsChart.highlightValues(null)
        }
    }


    /**
     * Result of loadYearReport. The section is shown even when the list is empty; the pie and list
     * are replaced, and the loading dialog from loadYearReport is closed.
     */
    fun updateTurnOverList(list: MutableList<TurnOverInfo?>) {
        binding.compositionContainer.setVisibility(View.VISIBLE)

        showTurnOverPie(list)
        compositionAdapter?.setNewData(list)

        hideLoadingDialog()
    }

    /**
     * Handles company info that arrives with loadAllData. A null value changes nothing. The
     * turnover rows fill the pie and list only when present, and the year list is replaced only
     * when the result has years.
     */
    fun onCompanyInfoLoaded(vo:F10CompanyInfoVo?){
        vo?.let {
            if (!it.turnOverInfo.isNullOrEmpty()){
                binding.compositionContainer.setVisibility(View.VISIBLE)

                it.turnOverInfo?.let {
                    showTurnOverPie(it)
                }
                compositionAdapter?.setNewData(vo.turnOverInfo)
            }

            if (!it.turnOverYearEnd.isNullOrEmpty()){
                // Clearing first keeps the years from piling up when loadAllData runs again after
                // a period change.
                yearEndList.clear()
                it.turnOverYearEnd?.let { years -> yearEndList.addAll(years) }

                binding.compositionReportType.setVisibility(View.VISIBLE)

                // The selector shows the first year in the same "year + suffix" form that the menu
                // options use.
                yearEnd = it.turnOverYearEnd?.first() ?: ""
                binding.compositionReportType.text = yearEnd + getString(R.string.IPO080)
            }
        }
    }
}
