/*
 * Shows a stock's money flowing in and out, split into large, mid and small orders, as one donut
 * pie chart and two bar charts (inflow and outflow). initView reads the selected stock from the
 * arguments, asks the view model to load data for its assetId, and configures the three charts.
 * addObserver subscribes to the view model's live data. Each successful non-null StockAssetVO goes
 * to showAssetData, which fills the totals text and then rebuilds the pie and both bar charts. The
 * charts are configured once, and their data is replaced on every result.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseFragment2
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.quotes.R
import com.braritor.quotes.databinding.FragmentEthStockCashInOutBinding
import com.braritor.quotes.detail.model.EthStockCashInOutViewModel
import com.braritor.server.data.StockAssetVO
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import app.callback2.ApiCallback
import app.util.getColor3
import app.util.GsonUtils
import app.common.base.ext.util.logDebug
import app.chart.popup.AssetDialogBuilder
import app.quo.chart.format.CashSizeFormatter
import app.quo.chart.format.LargeNumberFormatter
import app.quo.chart.format.LargePercentFormatter
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

/**
 * Registered under this ARouter path so the fragment can be looked up and created by path string.
 */
@Route(path = "/ethQuotes/fragment/EthStockCashInOutFragment")
class EthStockCashInOutFragment :
    EthBaseFragment2<FragmentEthStockCashInOutBinding, EthStockCashInOutViewModel>() {
    /**
     * Set only in initView; stays null when the arguments lack the stock, and then a null assetId
     * is passed to the loader.
     */
    var stockInfo: BaseStockInfo? = null
        private set
    override fun initView() {
        // The key must match the one the caller uses when putting the stock into the arguments.
        stockInfo = arguments?.getParcelable("CURRENT_SELECTED_STOCK")

        // Loading starts before the charts are configured; the result comes back through the
        // observer registered in addObserver.
        viewModel.loadCashInOut(stockInfo?.assetId)
        setupPieChart()
        setupBarChart(mBinding.captialTrendInBarchart)
        setupBarChart(mBinding.captialTrendOutBarchart)

    }

    override fun getBindingVariableId() = BR.fragment
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentEthStockCashInOutBinding.inflate(inflater)

    /**
     * Passing this fragment as owner scopes the view model to it, so the loaded data lives as long
     * as the fragment's view model store.
     */
    override fun createViewModel(): EthStockCashInOutViewModel {
        return ViewModelProvider(this).get(EthStockCashInOutViewModel::class.java)
    }


    /**
     * Shared static setup for both bar charts; data is attached later by bindBarData.
     */
    fun setupBarChart(chart: BarChart) {
        chart.setDrawBarShadow(false)
        chart.setDrawValueAboveBar(true)
        chart.description.isEnabled = false
        chart.setPinchZoom(false)
        // Touch is off, so the charts are display-only and the pinch-zoom setting above has no
        // visible effect.
        chart.setTouchEnabled(false)
        chart.setDrawGridBackground(false)


        // Each chart holds three bars, below this limit of 10, so value labels above the bars are
        // always drawn.
        chart.setMaxVisibleValueCount(10)
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // Granularity 1 matches the x positions 1, 2 and 3 used in updateBarCharts, giving one
        // label per bar for CashSizeFormatter to name.
        xAxis.setGranularity(1f)
        xAxis.setLabelCount(3)

        xAxis.setAxisLineColor(getColor3(R.color.w_brand_3_fill2_grey2))
        xAxis.setAxisLineWidth(0.5f)

        xAxis.valueFormatter = CashSizeFormatter(activity)
        xAxis.setDrawLabels(true)
        xAxis.setTextColor(getColor3(R.color.app_sub_txt))
        xAxis.setTextSize(10f)
        // Both y axes are hidden but still start at 0, so bars grow from zero rather than from the
        // smallest value.
        chart.axisRight.setAxisMinimum(0f)
        chart.axisRight.isEnabled = false
        chart.axisLeft.setAxisMinimum(0f)
        chart.axisLeft.isEnabled = false
        chart.getLegend().isEnabled = false

        chart.extraBottomOffset = 0f

        chart.animateY(800, Easing.EasingOption.EaseInOutQuad)
        chart.setNoDataText(getString(R.string.no_data_available))
    }


    /**
     * Static setup for the donut chart; slices are supplied later by updatePieChart.
     */
    fun setupPieChart(){

        // Slices are shown as shares of the sum of all present slices, e.g. values 30 and 70
        // display as 30% and 70%.
        mBinding.pieView.setUsePercentValues(true)

        mBinding.pieView.description.isEnabled = false
        mBinding.pieView.setExtraOffsets(10f, 23f, 10f, 15f)
        mBinding.pieView.dragDecelerationFrictionCoef = 0.95f
        mBinding.pieView.isDrawHoleEnabled = true
        mBinding.pieView.setHoleColor(bgColor)
        mBinding.pieView.holeRadius = 60f
        mBinding.pieView.transparentCircleRadius = 60f
        // An angle of 270 degrees puts the start of the first slice at the top of the ring.
        mBinding.pieView.rotationAngle = 270f
        mBinding.pieView.animateY(800, Easing.EasingOption.EaseInOutQuad)
        mBinding.pieView.getLegend().isEnabled = false
        mBinding.pieView.setTouchEnabled(false)
        mBinding.pieView.setNoDataText(getString(com.valbetor.quolib.R.string.no_data_available))
    }

    /**
     * Builds one data set from the entries and colors and replaces whatever the chart showed
     * before; colors are applied in order, so colors[i] paints yVals1[i].
     */
    fun bindBarData(chart: BarChart, yVals1: List<BarEntry>, colors: List<Int>) {

        val set1: BarDataSet

        set1 = BarDataSet(yVals1, "")
        set1.setDrawIcons(false)

        set1.setValueFormatter(LargeNumberFormatter())
        set1.setValueTextColor(getColor3(R.color.w_brand_3_fill2_grey2))
        set1.setColors(colors)

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)

        val data = BarData(dataSets)
        data.setValueTextSize(11f)
        // Width is in x-axis units, so bars at 1, 2 and 3 leave a gap of 0.3 between neighbours.
        data.setBarWidth(0.7f)

        chart.data = data
        chart.invalidate()
    }


    /**
     * Both lists use x = 1, 2, 3 for large, mid and small orders, matching the color order in
     * updateInBarChart and updateOutBarChart.
     */
    fun updateBarCharts(stockAssetVO: StockAssetVO) {
        val entriesIn: MutableList<BarEntry> = ArrayList()

        entriesIn.add(
            BarEntry(1f, stockAssetVO.largeOrderIn.toFloat())
        )
        entriesIn.add(
            BarEntry(
                2f,
                stockAssetVO.midOrderIn.toFloat()
            )
        )
        entriesIn.add(
            BarEntry(
                3f,
                stockAssetVO.smallOrderIn.toFloat()
            )
        )

        val entriesOut: MutableList<BarEntry> = ArrayList()

        entriesOut.add(
            BarEntry(
                1f,
                stockAssetVO.largeOrderOut.toFloat()
            )
        )
        entriesOut.add(
            BarEntry(
                2f,
                stockAssetVO.midOrderOut.toFloat()
            )
        )
        entriesOut.add(
            BarEntry(
                3f,
                stockAssetVO.smallOrderOut.toFloat()
            )
        )
        updateInBarChart(entriesIn)
        updateOutBarChart(entriesOut)
    }

    /**
     * Color order must stay large, mid, small to line up with the entries built in
     * updateBarCharts.
     */
    fun updateInBarChart(entriesIn: List<BarEntry>){
        val colorsIn = ArrayList<Int>()
        // 大
        colorsIn.add(getColor3(R.color.large_in))
        // 中
        colorsIn.add(getColor3(R.color.mid_in))
        // 小
        colorsIn.add(getColor3(R.color.small_in))
        bindBarData(mBinding.captialTrendInBarchart, entriesIn, colorsIn)
    }


    fun updateOutBarChart(entriesIn: List<BarEntry>){
        val colorsOut = ArrayList<Int>()
        // 大
        colorsOut.add(getColor3(R.color.large_out))
        // 中
        colorsOut.add(getColor3(R.color.mid_out))
        // 小
        colorsOut.add(getColor3(R.color.small_out))
        bindBarData(mBinding.captialTrendOutBarchart, entriesIn, colorsOut)
    }

    /**
     * Zero values are skipped, and each entry is added together with its color, so both lists stay
     * index-aligned. Outflows go large to small, then inflows small to large. Example: outflows 0,
     * 20, 10 and inflows small 10, mid 0, large 60 give four slices, 20, 10, 10 and 60, shown as
     * 20%, 10%, 10% and 60%. If every value is zero, the data set is empty.
     */
    fun updatePieChart(assetVO: StockAssetVO){
        val entriesA: MutableList<PieEntry> = ArrayList()
        val colorsA = ArrayList<Int>()
        if (assetVO.largeOrderOut != 0.0) {
            entriesA.add(
                PieEntry(
                    assetVO.largeOrderOut.toFloat(),
                    ""
                )
            )
            colorsA.add(getColor3(R.color.large_out))
        }
        if (assetVO.midOrderOut != 0.0) {
            entriesA.add(
                PieEntry(
                    assetVO.midOrderOut.toFloat(),
                    ""
                )
            )
            colorsA.add(getColor3(R.color.mid_out))
        }
        if (assetVO.smallOrderOut != 0.0) {
            entriesA.add(
                PieEntry(
                    assetVO.smallOrderOut.toFloat(),
                    ""
                )
            )
            colorsA.add(getColor3(R.color.small_out))
        }
        if (assetVO.smallOrderIn != 0.0) {
            entriesA.add(PieEntry(assetVO.smallOrderIn.toFloat(), ""))
            colorsA.add(getColor3(R.color.small_in))
        }
        if (assetVO.midOrderIn != 0.0) {
            entriesA.add(PieEntry(assetVO.midOrderIn.toFloat(), ""))
            colorsA.add(getColor3(R.color.mid_in))
        }
        if (assetVO.largeOrderIn != 0.0) {
            entriesA.add(PieEntry(assetVO.largeOrderIn.toFloat(), ""))
            colorsA.add(getColor3(R.color.large_in))
        }
        val dataSetA = PieDataSet(entriesA, "")
        dataSetA.setColors(colorsA)
        // These offsets and lengths shape the leader lines that link each slice to its label
        // placed outside the slice.
        dataSetA.setValueLinePart1OffsetPercentage(90f)
        dataSetA.setValueLinePart1Length(0.5f)
        dataSetA.setValueLinePart2Length(0.4f)
        dataSetA.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        val data =
            PieData(dataSetA)
        data.setValueFormatter(LargePercentFormatter())
        data.setValueTextSize(14f)
        // Reusing the slice colors makes each label take its slice's color.
        data.setValueTextColors(colorsA)
        mBinding.pieView.data = data
        // Clears any highlighted slice left over from earlier data.
        mBinding.pieView.highlightValues(null)
        mBinding.pieView.invalidate()

    }

    /**
     * Shown only while the fragment is attached to an activity; a stock type of 0 is passed when
     * no stock was supplied.
     */
    fun showStockTypeDialog() {

        activity?.let {
            AssetDialogBuilder(it, stockInfo?.stkType ?: 0)
                .setCancelable(false)
                .show()
        }


    }

    private fun showAssetData(stockAssetVO: StockAssetVO) {

        // Totals are inserted into the string resources using the numbers' default toString form.
        mBinding.totalIn.text = getString(R.string.quo_total_in, stockAssetVO.totalIn.toString())
        mBinding.totalOut.text = getString(R.string.quo_total_out, stockAssetVO.totalOut.toString())

        // The labels and totals are made visible here, so they appear only once data has arrived.
        mBinding.tvIn.visibility = View.VISIBLE
        mBinding.tvOut.visibility = View.VISIBLE
        mBinding.totalIn.visibility = View.VISIBLE
        mBinding.totalOut.visibility = View.VISIBLE


        updatePieChart(stockAssetVO)
        updateBarCharts(stockAssetVO)

    }

    /**
     * Registers the handler for cash-flow results; the first argument passed to vmObserverDefault
     * is false.
     */
    override fun addObserver() {
        super.addObserver()
        viewModel.cashInOutLiveData.vmObserverDefault(
            false,
            object : ApiCallback<StockAssetVO>() {
                override fun onError(code: String, s: String?) {
                    super.onError(code, s)
                    // On error, the data is only logged after the base handling runs, so the
                    // charts keep their earlier state.
                    logDebug(this, "EthStockFinanceFragment", "EthStockCashInOutFragment   $s")
                }

                override fun onSuccess(vo: StockAssetVO?) {
                    logDebug(
                        this,
                        "EthStockFinanceFragment",
                        "EthStockCashInOutFragment   ${if (vo == null) null else GsonUtils.toJson(vo)}"
                    )
                    // A null success payload leaves every view untouched.
                    vo ?: return
                    showAssetData(vo)
                }
            })
    }



}
