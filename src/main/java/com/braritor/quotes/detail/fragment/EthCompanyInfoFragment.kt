/*
 * Shows a selected stock's company profile: a collapsible description, chairman, address and
 * listing date, a shareholder pie chart with a matching list, a collapsible shareholder list and
 * dividends. initChildViews builds the three lists and the chart and wires the two expand/collapse
 * toggles. observeUiChangeEvents then passes each non-null company info from the view model to
 * bindCompanyInfo, and separately fills the four market-size labels from the stock detail live
 * data. The toggles rely on state that bindCompanyInfo leaves in companyDesc and stockHolderList.
 * The chart and the holders list get the same list, so rows and slices line up by position.
 */
package com.braritor.quotes.detail.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.config2.Constants
import app.quote.format.RegexUtils
import app.refresh.callback.RefreshStartListener
import app.ui.AppUtils
import app.ui.NumberFormats
import app.lib.base.common.util.getIntArray2
import app.lib.base.common.util.getString2
import app.lib.base.common.util.orDashes
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.http.databean.F10CompanyInfoVo
import com.braritor.litecommonlib.http.databean.StockHoldInfo
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseStockHolderFragment2
import com.braritor.quotes.databinding.FragmentEthCompanyInfoBinding
import com.braritor.quotes.detail.adapter.ETHDividendsAdapter
import com.braritor.quotes.detail.adapter.ETHShareHolderAdapter
import com.braritor.quotes.detail.adapter.EthCompanyStockHolderAdapter
import com.braritor.quotes.detail.model.ETHCompanyInfoViewModel
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils
import com.github.mikephil.charting.formatter.PercentFormatter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.ui.EventBusUtils as EventBus
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Route(path = "/ethQuotes/fragment/EthCompanyInfoFragment")
class EthCompanyInfoFragment : BaseStockHolderFragment2<FragmentEthCompanyInfoBinding, ETHCompanyInfoViewModel>(), RefreshStartListener {
    /**
     * Null until initShareHolderList runs; the safe calls in bindCompanyInfo and in the toggle
     * skip the update before that.
     */
    private var shareHolderAdapter: ETHShareHolderAdapter? = null
    private var dividendsAdapter: ETHDividendsAdapter? = null
    /**
     * Gets the same pie list as the chart, so each row matches the slice at its index; it shows
     * the raw holders when there are fewer than two.
     */
    private var stockHolderAdapter: EthCompanyStockHolderAdapter = EthCompanyStockHolderAdapter()
    /**
     * Full description text, set only when it is longer than 300 characters; the read-more toggle
     * switches between it and its first 150 characters.
     */
    private var companyDesc: String = ""
    /**
     * Complete holder list kept for expanding the shareholder list; it is refilled only when there
     * are at least two holders.
     */
    private var stockHolderList: MutableList<StockHoldInfo> = ArrayList()

    override fun onStockSelected(bis: BaseStockInfo?) {

    }

    override fun onRefreshStart(refreshDecor: RefreshLayout) {
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEthCompanyInfoBinding {
        return FragmentEthCompanyInfoBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): ETHCompanyInfoViewModel {
        return ViewModelProvider(this).get(ETHCompanyInfoViewModel::class.java)
    }

    override fun getBindingVariableId(): Int {
        return Constants.TYPE_SEVEN
    }

    override fun initChildViews() {
        selectedStock?.let {
            it.stkName?.let { stkName ->
                binding.tvCompanyName.text = getString(R.string.trade035, stkName)
            }
        }
        initStockHolderList()
        initPieChart()
        initShareHolderList()
        initDividendsList()
        //折叠产品简介
        binding.tvReadMore.setOnClickListener {
            // The button label doubles as the toggle state: the "check more" label means
            // collapsed, so a click expands the text and flips the label.
            if (TextUtils.equals(binding.tvReadMore.text, getString(R.string.sto_check_more))) {
                binding.tvCompanyDes.text = companyDesc
                binding.tvReadMore.text = getString(R.string.trade036)
            } else {
                // Collapsing cuts to 150 characters plus an ellipsis, the same cut bindCompanyInfo
                // makes first; the button is only made visible when companyDesc is over 300
                // characters, so the cut stays in range.
                var text = companyDesc.substring(0, 150) + "..."
                binding.tvCompanyDes.text = text
                binding.tvReadMore.text = getString(R.string.sto_check_more)
            }
        }
        //折叠股东
        binding.tvReadMoreShareHolder.setOnClickListener {
            // Same label-as-state pattern: expanded shows every stored holder, collapsed shows the
            // first five.
            if (TextUtils.equals(binding.tvReadMoreShareHolder.text, getString(R.string.sto_check_more))) {
                shareHolderAdapter?.setNewData(stockHolderList)
                binding.tvReadMoreShareHolder.text = getString(R.string.trade036)
            } else {
                shareHolderAdapter?.setNewData(stockHolderList.take(5))
                binding.tvReadMoreShareHolder.text = getString(R.string.sto_check_more)
            }
        }
    }


    private fun initDividendsList() {
        binding.rvDividends.run {
            layoutManager = LinearLayoutManager(this@EthCompanyInfoFragment.context)
            // Turned off for each list so it does not take nested scroll gestures on its own.
            isNestedScrollingEnabled = false
            dividendsAdapter = ETHDividendsAdapter(this@EthCompanyInfoFragment.context)
            adapter = dividendsAdapter
        }
    }

    private fun initStockHolderList() {
        binding.listHolders.apply {
            layoutManager = LinearLayoutManager(this@EthCompanyInfoFragment.context)
            isNestedScrollingEnabled = false
            adapter = stockHolderAdapter
        }
    }

    private fun initPieChart() {
        binding.pieView.apply {//饼图初始化
            // Percent mode draws each slice as its share of the entry total, so slices stay
            // proportional even when the holder percentages do not add up to 100.
            this.setUsePercentValues(true)
            description.isEnabled = false
            setExtraOffsets(-5f, -5f, -5f, -5f)
            dragDecelerationFrictionCoef = 0.95f
            isDrawHoleEnabled = true
            setHoleColor(bgColor)
            holeRadius = 60f
            transparentCircleRadius = 60f
            // Puts the start of the first slice at the top of the circle.
            rotationAngle = 270f
            this.animateY(1400, Easing.EasingOption.EaseInOutQuad)
            legend.isEnabled = false
            // With touch off, the drag friction set above has no visible effect.
            setTouchEnabled(false)
            setNoDataText(getString(R.string.pub_no_data))
        }
    }

    private fun initShareHolderList() {
        binding.rvShareHolder.run {
            layoutManager = LinearLayoutManager(this@EthCompanyInfoFragment.context)
            isNestedScrollingEnabled = false
            shareHolderAdapter = ETHShareHolderAdapter(this@EthCompanyInfoFragment.context)
            adapter = shareHolderAdapter
        }
    }

    /**
     * Reduces a "yyyy-MM-dd HH:mm:ss" timestamp to its day, so "2020-03-15 09:30:00" becomes
     * "2020-03-15". Null input returns null. A parse failure at either step also returns null,
     * because changeDate is only set once both parses succeed.
     */
    fun formatListingDate(oldDate: String?): String? {
        if (oldDate == null) return null
        var formatter: SimpleDateFormat
        var oldDateStr: String? = null
        var date: Date? = null
        var changeDate: DateFormat? = null
        try {
            formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // The first parse uses the default locale and time zone. The resulting Date's toString
            // form always uses English day and month names, which the UK-locale pattern below can
            // read back.
            var oldDateTime = formatter.parse(oldDate)
            // re-parse the Date.toString() form before reducing it to the day
            date = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.UK).parse(oldDateTime.toString())
            changeDate = SimpleDateFormat("yyyy-MM-dd")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (changeDate != null) {
            oldDateStr = changeDate.format(date)
        }
        return oldDateStr
    }

    /**
     * Read once when the fragment is created. setPieEntries takes one color per slice by index, so
     * the array needs at least as many entries as there are slices, up to six here.
     */
    val chartColors = getIntArray2(R.array.chart_techcolors)

    /**
     * Fills every company section from one info object; a section stays hidden unless its data has
     * content, and the shareholder part also feeds the chart.
     */
    private fun bindCompanyInfo(it: F10CompanyInfoVo) {
        //展示公司简介
        if (!TextUtils.isEmpty(it.companyDesc)) {
            binding.tvCompanyDes.visibility = View.VISIBLE
            binding.tvCompanyName.visibility = View.VISIBLE
            // Descriptions over 300 characters start collapsed to their first 150 characters plus
            // "...", so a 420-character text shows 150 of them; shorter ones show in full with no
            // toggle.
            if ((it.companyDesc?.length ?: 0) > 300) {
                companyDesc = it.companyDesc ?: "--"
                binding.tvReadMore.visibility = View.VISIBLE
                var text = companyDesc.substring(0, 150) + "..."
                binding.tvCompanyDes.text = text
            } else {
                binding.tvCompanyDes.text = it.companyDesc
                binding.tvReadMore.visibility = View.GONE
            }
        } else {
            binding.tvCompanyDes.visibility = View.GONE
            binding.tvCompanyName.visibility = View.GONE
            binding.tvReadMore.visibility = View.GONE
        }
        //展示企业信息
        binding.tvCeo.text = it.chairman.orDashes()
        binding.quoRegistLocation.text = it.address.orDashes()
        // Only stock types accepted by the MarketUtils check get their listing date cut to the
        // day; other types show the raw text.
        if (MarketUtils.isCode120To140(selectedStock?.stkType ?: 0)) {
            binding.quoIpoDate.text = it.listingdate.let { formatListingDate(it).orDashes() }
        } else {
            binding.quoIpoDate.text = it.listingdate.orDashes()
        }

        if (!it.stockHoldInfo.isNullOrEmpty()) {
            binding.llShareHolderContainer.visibility = View.VISIBLE
        }
        //展示主要股东
        if (!it.stockHoldInfo.isNullOrEmpty()) {
            binding.llShareHolderContainer.visibility = View.VISIBLE
        }

        shareHolderAdapter?.apply {
            setNewData(it.stockHoldInfo)
        }
        // With two or more holders, the list shows the top five and the chart adds an "other"
        // slice. With one or none, the else branch shows the holders as they are and leaves the
        // chart untouched.
        if ((it.stockHoldInfo?.size ?: 0) > 1) {
            stockHolderList.clear()
            it.stockHoldInfo?.let { holders -> stockHolderList.addAll(holders) }
            val shareHolderList = it.stockHoldInfo?.take(5)
            shareHolderAdapter?.apply {
                setNewData(shareHolderList)
            }
            var percent = 0.0
            shareHolderList?.forEach { percent += it.holdPercent.toDouble() }
            val pieList = ArrayList<StockHoldInfo>()
            shareHolderList?.let {
                pieList.addAll(it)
                // the share not held by the listed holders
                val left = 100 - percent
                // The remainder becomes a synthetic holder whose percent is the text form of left.
                // For example, top five at 30, 20, 10, 5 and 5 give percent 70 and an "other"
                // entry of "30.0".
                pieList.add(
                        StockHoldInfo(
                                getString2(R.string.set_other),
                                "",
                                getString2(R.string.set_other),
                                "",
                                "$left",
                                "",
                                getString2(R.string.set_other),
                                ""
                        )
                )
            }
            stockHolderAdapter.setNewData(pieList)
            setPieEntries(pieList)
            binding.tvReadMoreShareHolder.visibility = View.VISIBLE
        } else {
            stockHolderAdapter.setNewData(it.stockHoldInfo)
            shareHolderAdapter?.apply {
                setNewData(it.stockHoldInfo)
            }
            stockHolderAdapter.setNewData(it.stockHoldInfo)
            binding.tvReadMoreShareHolder.visibility = View.GONE
        }
        if (!it.dividendInfo.isNullOrEmpty()) {
            binding.llDividendsContainer.visibility = View.VISIBLE
        }
        dividendsAdapter?.apply {
            setNewData(it.dividendInfo)
        }
        EventBus.postSticky(it)
    }

    private fun setPieEntries(pieList: List<StockHoldInfo>) {
        val entries = ArrayList<PieEntry>()
        val colors  = ArrayList<Int>()
        pieList.forEachIndexed { index, iTCompanyHolderInfo ->
            entries.add(PieEntry(iTCompanyHolderInfo?.holdPercent?.toFloat() ?: 0f))
            colors.add(chartColors[index])
        }
        setPieChartData(entries, colors)
    }

    //设置数据
    fun setPieChartData(yvals1: List<PieEntry>?, color: List<Int>?) {
        // Values are not drawn, so the outside-slice line settings only take effect if value
        // drawing is turned back on.
        val dataSet = PieDataSet(yvals1, "")
        dataSet.setColors(color)
        dataSet.setDrawValues(false)
        dataSet.setValueLinePart1Length(0.4f)
        dataSet.setValueLinePart2Length(0.4f)
        dataSet.setValueLinePart1OffsetPercentage(80f)
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1"))
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        dataSet.setSliceSpace(0f)
        dataSet.setSelectionShift(5f)

        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())

        binding.pieView.data = data
    }

    override fun observeUiChangeEvents() {
        super.observeUiChangeEvents()
        viewModel.apply {
            // Null updates are ignored, so the screen keeps the last bound info.
            companyInfo.observe(this@EthCompanyInfoFragment, Observer {
                if (null != it) {
                    bindCompanyInfo(it)
                }
            })
        }
        stockDetailViewModel?.stockLiveData3?.observe(this@EthCompanyInfoFragment, Observer {
            // Applies only to the quote for the stock on screen. Each of the four labels falls
            // back to "--" when its value is empty, null or already "--"; otherwise the value is
            // parsed and passed to NumberFormats.formatChineseAmount.
            if (selectedStock?.assetId == it?.assetid && null != it) {
                if (!RegexUtils.isEmptyString(it.totalval) && it.totalval != null && it.totalval != "--") {
                    binding.quoMarketValueLabel.text = NumberFormats.formatChineseAmount(BaseApplication.getInstance(), AppUtils.parseNumber(it.totalval), 2, true)
                } else {
                    binding.quoMarketValueLabel.text = "--"
                }

                if (!RegexUtils.isEmptyString(it.total) && it.total != null && it.total != "--") {
                    binding.quoTotalStockLabel.text = NumberFormats.formatChineseAmount(BaseApplication.getInstance(), AppUtils.parseNumber(it.total), 2, true)
                } else {
                    binding.quoTotalStockLabel.text = "--"
                }

                if (!RegexUtils.isEmptyString(it.flshr) && it.flshr != null && it.flshr != "--") {
                    binding.quoCirculationStockLabel.text = NumberFormats.formatChineseAmount(BaseApplication.getInstance(), AppUtils.parseNumber(it.flshr), 2, true)
                } else {
                    binding.quoCirculationStockLabel.text = "--"
                }

                if (!RegexUtils.isEmptyString(it.fmktval) && it.fmktval != null && it.fmktval != "--") {
                    binding.quoCirculationValueLabel.text = NumberFormats.formatChineseAmount(BaseApplication.getInstance(), AppUtils.parseNumber(it.fmktval), 2, true)
                } else {
                    binding.quoCirculationValueLabel.text = "--"
                }
            }
        })
    }
}
