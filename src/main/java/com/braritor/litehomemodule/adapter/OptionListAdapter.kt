/*
 * Shows a list of quote rows in a RecyclerView and keeps them current as quote pushes arrive. Rows
 * enter through setData, which also keeps that list as the restore point for the default order.
 * mergeData then copies full quote fields onto rows by asset id and sets addData. Only rows with
 * addData are sorted by value, drawn with a chart or returned by the three market id getters.
 * Pushed rows reach updateChangedItems and appendTimeData, which write into the shown items and
 * rebind single rows, while the option_list_showtype preference picks price or percent display on
 * every bind.
 */
package com.braritor.litehomemodule.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ui.LogUtil
import app.util.PrefsUtils
import app.util.UiUtils
import app.quote.format.PriceFormatter
import app.quote.format.RegexUtils
import app.chart.timesharing.TimeSharingChart
import app.discover.OptionSelectCallback
import app.etf.popup.ActionCallback
import app.etf.popup.DeletePopupHelper
import com.braritor.litecommonlib.base.BaseRecyclerAdapter
import com.braritor.litecommonlib.data.HandicapDataBean
import com.braritor.litecommonlib.data.ParamBean
import com.braritor.litecommonlib.http.databean.OptionListMainData
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.SortType
import com.braritor.litehomemodule.databinding.AdapterOptionListItemBinding
import java.util.Collections

/**
 * listType is fixed at construction: 0 caps the row count at 20 and adds the long-press delete
 * menu, and any other value shows every row without it.
 */
class OptionListAdapter(
    context: FragmentActivity,
    type: Int,
    groupId: Long,
    groupName: String,
    listener: OptionSelectCallback
) : BaseRecyclerAdapter<OptionListMainData, AdapterOptionListItemBinding>(context) {
    /**
     * Set to the same list object as data while sorting, so Collections.sort on it reorders the
     * rows actually shown.
     */
    private var sortedDatas: MutableList<OptionListMainData>? = null
    /**
     * Refers to the list last passed to setData; the DEFAULT sort hands it back to setData, and
     * removeItem deletes from it so a removed row does not come back.
     */
    private var dataList // 原始的数据集
            : MutableList<OptionListMainData>? = null
    private var listType = 0 //0表示正常列表 1表示选股列表
    private var groupId: Long? = 0L
    private var groupName: String? = ""
    private var activity: FragmentActivity? = null
    private var listener: OptionSelectCallback? = null

    init {
        this.activity = context
        this.listType = type
        this.groupId = groupId
        this.groupName = groupName
        this.listener = listener
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.adapter_option_list_item
    }

    override fun setData(list: List<OptionListMainData>?) {
        super.setData(list)
        // The cast keeps a reference to the caller's list itself rather than building a new one.
        this.dataList = list as MutableList<OptionListMainData>?
    }

    override fun getItemCount(): Int {
        if (RegexUtils.isEmptyCollection(data)) {
            return 0
        }

        // With listType 0, 35 rows show as 20 and 12 rows as 12; other list types show every row.
        return if (this.listType == 0) if (data.size > 20) 20 else data.size else data.size
    }

    /**
     * Reorders rows by the saved user_keep_sort choice and redraws. DEFAULT restores dataList, the
     * ROSE_FELL kinds sort by changePct and the PRICE kinds by currentPrice. An unknown saved
     * value keeps the order but still redraws. A thrown exception, such as from a non-numeric
     * value, is logged and the redraw is skipped.
     */
    fun sortData() {
        try {
            if (!RegexUtils.isEmptyCollection(data)) {
                this.sortedDatas = data
                val keepSort = PrefsUtils.getStringPref("user_keep_sort", SortType.DEFAULT.name)
                if (keepSort == SortType.DEFAULT.name) {
                    setData(this.dataList)
                } else if (keepSort == SortType.ROSE_FELL_DESC.name || keepSort == SortType.PRICE_DESC.name) {
                    // Descending order puts the larger value first. Values are compared only when
                    // both items have addData set; an item without it goes after one with it.
                    Collections.sort(sortedDatas, Comparator<OptionListMainData?> { data, data1 ->
                        if (data!!.addData == true && data1!!.addData == true) {
                            // Example: changePct 1.5 against -0.3 returns -1 here, so the 1.5 row
                            // comes first. Equal values fall through to the tie-break below.
                            if (keepSort == SortType.ROSE_FELL_DESC.name) {
                                // An empty change is written back into the item as 0.0, so sorting
                                // also changes the stored value and the row sorts as zero.
                                if (RegexUtils.isEmptyString(data.changePct)) {
                                    data.changePct = "0.0"
                                }
                                if (RegexUtils.isEmptyString(data1.changePct)) {
                                    data1.changePct = "0.0"
                                }
                                val p1 = data.changePct!!.toFloat()
                                val p2 = data1.changePct!!.toFloat()
                                if (p1 < p2) {
                                    return@Comparator 1
                                } else if (p1 > p2) {
                                    return@Comparator -1
                                }
                            } else {
                                if (RegexUtils.isEmptyString(data.currentPrice)) {
                                    data.changePct = "0.0"
                                }
                                if (RegexUtils.isEmptyString(data1.currentPrice)) {
                                    data.changePct = "0.0"
                                }
                                // A null or non-numeric price throws here, which ends the whole
                                // sort in the catch below.
                                val p1 = data.currentPrice!!.toFloat()
                                val p2 = data1.currentPrice!!.toFloat()
                                if (p1 < p2) {
                                    return@Comparator 1
                                } else if (p1 > p2) {
                                    return@Comparator -1
                                }
                            }
                        }
                        // The arguments are swapped, so compareValues(false, true) gives -1 when
                        // only the first row is marked. Two unmarked rows, or two marked rows with
                        // equal values, compare as 0 and keep their relative order because
                        // Collections.sort is stable.
                        compareValues(data1!!.addData == true, data.addData == true)
                    })
                } else if (keepSort == SortType.ROSE_FELL_ASC.name || keepSort == SortType.PRICE_ASC.name) {
                    // Same scheme with the comparison reversed: the smaller value comes first,
                    // e.g. -0.3 before 1.5.
                    Collections.sort(sortedDatas, Comparator<OptionListMainData?> { data, data1 ->
                        if (data!!.addData == true && data1!!.addData == true) {
                            if (keepSort == SortType.ROSE_FELL_ASC.name) {
                                if (RegexUtils.isEmptyString(data.changePct)) {
                                    data.changePct = "0.0"
                                }
                                if (RegexUtils.isEmptyString(data1.changePct)) {
                                    data1.changePct = "0.0"
                                }
                                val p1 = data.changePct!!.toFloat()
                                val p2 = data1.changePct!!.toFloat()
                                if (p1 > p2) {
                                    return@Comparator 1
                                } else if (p1 < p2) {
                                    return@Comparator -1
                                }
                            } else {
                                if (RegexUtils.isEmptyString(data.currentPrice)) {
                                    data.changePct = "0.0"
                                }
                                if (RegexUtils.isEmptyString(data1.currentPrice)) {
                                    data.changePct = "0.0"
                                }
                                val p1 = data.currentPrice!!.toFloat()
                                val p2 = data1.currentPrice!!.toFloat()
                                if (p1 > p2) {
                                    return@Comparator 1
                                } else if (p1 < p2) {
                                    return@Comparator -1
                                }
                            }
                        }
                        compareValues(data1!!.addData == true, data.addData == true)
                    })
                }
            }
            notifyDataSetChanged()
        } catch (ex: Exception) {
            LogUtil.logInfo(ex.message)
        }
    }

    /**
     * Appends one time point to the chart data of each row whose asset id matches the first value
     * of data[0]. Only data[0] is read, and it is modified in place.
     */
    fun appendTimeData(data: HandicapDataBean) {
        if (RegexUtils.isEmptyCollection(this.data)) {
            return
        }
        for (index in this.data.indices) {
            if (this.data[index].assetId == data[0]?.get(0)) {
                // drop the asset id so only the time point is appended
                data[0].removeAt(0)
                // A null timeData or data list makes the add a no-op, but the row is still
                // redrawn.
                this.data[index].timeData?.data?.add(data[0])
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Matches every pushed row against every shown row by asset id. A row is rebound only when the
     * value for the current display mode moved: index 2 is checked against currentPrice in price
     * mode, and index 4 against changePct otherwise.
     */
    fun updateChangedItems(data: HandicapDataBean) {
        if (RegexUtils.isEmptyCollection(this.data)) {
            return
        }
        val showType =
            PrefsUtils.getIntPref("option_list_showtype") // 0 价格模式，1 涨跌百分比模式
        val it = data.iterator()
        while (it.hasNext()) {
            val list = it.next()
            for (i in this.data.indices) {
                if (this.data[i].assetId == list?.get(0)) {
                    if (showType == 0) {
                        val s10 = list?.get(2).toString()
                        // Null, empty and -- all read as 0, so -- and 0 count as equal. Comparing
                        // doubles also makes 12.30 equal to 12.3, so no rebind happens.
                        val s20 = if (s10 == "null" || s10 == "" || s10 == "--") {
                            "0"
                        } else {
                            s10
                        }
                        val d1 = s20.toDouble()
                        val s11 = this.data[i].currentPrice.toString()
                        val s21 = if (s11 == "null" || s11 == "" || s11 == "--") {
                            "0"
                        } else {
                            s11
                        }
                        val d2 = s21.toDouble()
                        if (d2 != d1) {
                            updateItem(i, list)
                        }
                    } else {
                        val s10 = list?.get(4).toString()
                        val s20 = if (s10 == "null" || s10 == "" || s10 == "--") {
                            "0"
                        } else {
                            s10
                        }
                        val d1 = s20.toDouble()
                        val s11 = this.data[i].changePct.toString()
                        val s21 = if (s11 == "null" || s11 == "" || s11 == "--") {
                            "0"
                        } else {
                            s11
                        }
                        val d2 = s21.toDouble()
                        // Only the shown mode's field is compared, yet updateItem writes both
                        // fields, so a change in the hidden field alone waits for a change in the
                        // shown one.
                        if (d2 != d1) {
                            updateItem(i, list)
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves the current price and change into the old fields before writing pushed index 2 as
     * price and index 4 as change, so flashPriceChange can compare them when the row rebinds.
     */
    fun updateItem(position: Int, data: ArrayList<Any?>) {
        LogUtil.printLongAtLevel5(
            "optionListUpdateData",
            this.data[position].oldPrice.toString() + ":" +
                    this.data[position].currentPrice + ":" +
                    data[2] + "::" +
                    this.data[position].oldChangePct + ":" +
                    this.data[position].changePct + ":" +
                    data[4]
        )
        this.data[position].oldChangePct = this.data[position].changePct
        this.data[position].changePct = data[4].toString()
        this.data[position].oldPrice = this.data[position].currentPrice
        this.data[position].currentPrice = data[2].toString()
        notifyItemChanged(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun mergeData(data: List<OptionListMainData>?) {
        if (data == null)
            return
        try {
            for (item in data) {
                for (dataItem in this@OptionListAdapter.data ?: emptyList<OptionListMainData>()) {
                    if (item.assetId == dataItem.assetId) {
                        dataItem.lotSize = item.lotSize
                        dataItem.changePct = item.changePct
                        dataItem.currentPrice = item.currentPrice
                        dataItem.currUsPeriod = item.currUsPeriod
                        dataItem.delayedFlag = item.delayedFlag
                        dataItem.positionFlag = item.positionFlag
                        dataItem.stockMktSubType = item.stockMktSubType
                        dataItem.stockName = item.stockName
                        dataItem.stockStatus = item.stockStatus
                        dataItem.subType = item.subType
                        dataItem.timeData = item.timeData
                        dataItem.addData = true
                    }
                }
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * Collects marked rows whose code is neither US nor HK. Together with the HK and US getters,
     * this puts each marked row in exactly one of three lists.
     */
    fun getOtherAssetIds(): MutableList<String> {
        val list: MutableList<String> = ArrayList()
        if (!RegexUtils.isEmptyCollection(this@OptionListAdapter.data)) {
            for (item in this@OptionListAdapter.data) {
                if (item.addData == true) {
                    if (getMarketCode(item.assetId!!) != "US" && getMarketCode(item.assetId!!) != "HK") {
                        list.add(item.assetId!!)
                    }
                }
            }
        }
        return list
    }

    fun getHkAssetIds(): MutableList<String> {
        val list: MutableList<String> = ArrayList()
        if (!RegexUtils.isEmptyCollection(this@OptionListAdapter.data)) {
            for (item in this@OptionListAdapter.data) {
                if (item.addData == true) {
                    if (getMarketCode(item.assetId!!) == "HK") {
                        list.add(item.assetId!!)
                    }
                }
            }
        }
        return list
    }

    /**
     * The comparison is case-sensitive, so a lower-case suffix lands in the other-market list.
     */
    fun getUsAssetIds(): MutableList<String> {
        val list: MutableList<String> = ArrayList()
        if (!RegexUtils.isEmptyCollection(this@OptionListAdapter.data)) {
            for (item in this@OptionListAdapter.data) {
                if (item.addData == true) {
                    if (getMarketCode(item.assetId!!) == "US") {
                        list.add(item.assetId!!)
                    }
                }
            }
        }
        return list
    }

    fun getMarketCode(assetId: String): String { //000001.SH---0000001.HK----
        return try {
            // With no dot, lastIndexOf gives -1, start becomes 0 and the whole id is returned as
            // the code.
            val start = assetId.lastIndexOf(".") + 1
            assetId.substring(start)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Everything up to the click handlers runs inside one try whose exceptions are dropped, so a
     * failure part way through leaves the later views of this row as they were last set.
     * flashPriceChange runs afterwards in every case.
     */
    override fun bindItem(binding: AdapterOptionListItemBinding?, t: OptionListMainData?, position: Int) {
        if (t == null) {
            return
        }
        // 左侧信息
        try {
            binding!!.timeView.text = t.stockName
            binding?.changeView?.text = t.stockMktSubType
            setStockTypeColor(binding?.changeView, t.stockMktSubType)
            binding?.priceView?.text = t.stockCode
            binding?.titleView?.visibility = if (t.delayedFlag) View.VISIBLE else View.INVISIBLE

            // 右侧数据
            if (t.stockStatus?.equals("3") == true) {   // 停牌
                binding?.valueView?.text = UiUtils.getStringRes(R.string.home_suspension)
                binding?.valueView?.setBackgroundResource(R.drawable.shape_percent_zero_bg)
            } else if (t.stockStatus?.equals("4") == true) {   // 退市
                binding?.valueView?.text = UiUtils.getStringRes(R.string.home_delisting)
                binding?.valueView?.setBackgroundResource(R.drawable.shape_percent_zero_bg)
            } else {   // 正常
                // The mode is read on every bind, which is why toggleShowType redraws all rows.
                if (PrefsUtils.getIntPref("option_list_showtype") == 0) {   // 价格
                    PriceFormatter.setPriceText(binding.valueView, t.currentPrice, t.assetId!!)
                } else {   // 涨跌百分比
                    PriceFormatter.setPercentTextFromString(binding.valueView, t.changePct)
                }
                PriceFormatter.setPercentBackground(binding.valueView, t.changePct)
            }

            // 持仓标记
            binding?.iconView?.visibility =
                if (t.positionFlag) View.VISIBLE else View.INVISIBLE
            binding?.container?.setOnClickListener { v: View? ->
                collectParams(
                    this,
                    v
                )
            }
            binding?.mainData = t

            // 图表
            if (t.addData == true && t.timeData != null) {
                if (!RegexUtils.isEmptyCollection(t.timeData?.data)) {
                    binding?.chart?.visibility = View.VISIBLE
                    TimeSharingChart.getInstance().bindChart(binding.chart, t)
                } else {
                    binding?.chart?.visibility = View.INVISIBLE
                }
            } else {
                binding?.chart?.visibility = View.INVISIBLE
            }

            // 仅美股
            if (t.stockType == "US") {
                binding?.subTitleView?.visibility = View.VISIBLE
                // Periods 0 and 1 set their label but hide it, and only 2 shows its label. Any
                // other value sets no text.
                when (t.currUsPeriod) {
                    "0" -> {
                        binding?.subTitleView?.text = UiUtils.getStringRes(R.string.home_quo_pre)
                        binding?.subTitleView?.visibility = View.INVISIBLE
                    }
                    "1" -> {
                        binding?.subTitleView?.text = UiUtils.getStringRes(R.string.home_quo_after)
                        binding?.subTitleView?.visibility = View.INVISIBLE
                    }
                    "2" -> {
                        binding?.subTitleView?.text = UiUtils.getStringRes(R.string.home_quo_ing)
                    }
                }
            } else {
                binding?.subTitleView?.visibility = View.INVISIBLE
            }

            // 点击事件
            binding?.valueView?.setOnClickListener(View.OnClickListener {
                toggleShowType(
                    this@OptionListAdapter,
                    it
                )
            })
            // Rows in a list whose type is not 0 get no long-press handler.
            if (this@OptionListAdapter.listType == 0) {
                binding?.container?.setOnLongClickListener {
                    showLongPressMenu(
                        this@OptionListAdapter,
                        binding,
                        position,
                        t,
                        it
                    )
                }
            }
        } catch (e: Exception) {
        }
        // Placed outside the try so price flashing still runs when binding a field failed.
        flashPriceChange(binding, t)
    }

    /**
     * Removes the row from both data and dataList, matching dataList by asset id.
     */
    fun removeItem(position: Int) {
        if (!RegexUtils.isEmptyCollection(this.data)) {
            for (item in this.dataList!!) {
                if (item.assetId == data[position].assetId) {
                    // Breaking right after the removal stops the for-each loop before it advances,
                    // which could otherwise throw ConcurrentModificationException.
                    this.dataList!!.remove(item)
                    break
                }
            }
            data.removeAt(position)
            notifyItemRemoved(position)
            // Rebinds every row from the removed position to the end, so the position each
            // long-press handler captures is refreshed.
            notifyItemRangeChanged(position, getItemCount())
        }
    }

    /**
     * Shows the up gradient when currentPrice is above oldPrice and the down gradient when below,
     * each cleared 650 ms later. It then sets oldPrice to currentPrice, so rebinding without a new
     * price does not flash again. Example: old 10.0 and new 10.5 give the up gradient. A null or
     * non-numeric price throws, and oldPrice stays unchanged.
     */
    private fun flashPriceChange(
        holder: AdapterOptionListItemBinding?, bean: OptionListMainData?
    ) {
        try {
            LogUtil.logDebug("oldPrice=" + bean?.oldPrice + ",currentPrice=" + bean?.currentPrice)
            if (bean!!.currentPrice!!.toFloat() > bean.oldPrice!!.toFloat()) {
                holder?.root?.setBackgroundResource(R.drawable.shape_item_push_up_gradient_bg)
                holder?.root?.postDelayed({ clearUpBg(holder) }, 650)
                LogUtil.printLongAtLevel5("setUpDownBg", "1")
            } else if (bean.currentPrice!!.toFloat() < bean.oldPrice!!.toFloat()) {
                holder?.root?.setBackgroundResource(R.drawable.shape_item_push_down_gradient_bg)
                holder?.root?.postDelayed({ clearDownBg(holder) }, 650)
                LogUtil.printLongAtLevel5("setUpDownBg", "2")
            } else {
                LogUtil.printLongAtLevel5("setUpDownBg", "3")
            }
            bean.oldPrice = bean.currentPrice
        } catch (e: Exception) {
        }
    }

    /**
     * Both clear helpers set the same transparent background; the direction only decides which one
     * is posted.
     */
    private fun clearDownBg(binding: AdapterOptionListItemBinding?) {
        binding?.root?.setBackgroundResource(R.color.transparent)
    }

    private fun clearUpBg(binding: AdapterOptionListItemBinding?) {
        binding?.root?.setBackgroundResource(R.color.transparent)
    }

    fun setStockTypeColor(textView: TextView?, stockType: String?) {
        var stockType = stockType
        // A null type becomes empty and so takes the other-market color.
        if (stockType == null) stockType = ""

        when (stockType) {
            "HK" -> {
                textView?.setTextColor(UiUtils.getColor2(R.color.app_stock_type_hk)) // 港股
            }
            "US" -> {
                textView?.setTextColor(UiUtils.getColor2(R.color.app_stock_type_us)) // 美股
            }
            else -> {
                textView?.setTextColor(UiUtils.getColor2(R.color.app_stock_type_other)) // 其他市场
            }
        }
    }

    companion object {
        /**
         * Builds a ParamBean for every shown row in display order from its id, name, subType,
         * price, change and status.
         */
        private fun collectParams(adapter: OptionListAdapter, view: View?) {
            val paramsList: MutableList<ParamBean?> = ArrayList()
            if (!adapter.data.isNullOrEmpty()) {
                for (i in adapter.data.indices) {
                    val data = adapter.data[i]
                    val pb = ParamBean(
                        data.assetId, data.stockName, data.subType,
                        currentPrice = data.currentPrice, changePct = data.changePct, stockStatus = data.stockStatus
                    )
                    paramsList.add(pb)
                }
            }
        }

        /**
         * Any stored value other than 0 switches to 0, so after a tap the preference holds 0 or 1.
         */
        private fun toggleShowType(adapter: OptionListAdapter, it: View) {
            if (PrefsUtils.getIntPref("option_list_showtype") == 0) { // 0 价格模式，1 涨跌百分比模式
                PrefsUtils.putIntPref("option_list_showtype", 1)
                adapter.notifyDataSetChanged()
            } else {
                PrefsUtils.putIntPref("option_list_showtype", 0)
                adapter.notifyDataSetChanged()
            }
        }

        /**
         * Opens the delete popup anchored on the row, and confirming passes the position and item
         * captured at bind time to the listener. Returning true marks the long press as consumed,
         * so the row's click listener does not also fire.
         */
        private fun showLongPressMenu(
            adapter: OptionListAdapter,
            binding: AdapterOptionListItemBinding,
            position: Int, bean: OptionListMainData, view: View
        ): Boolean {
            DeletePopupHelper.show(
                adapter.activity!!, binding.root,
                object : ActionCallback {
                    override fun onConfirm() {
                        adapter.listener?.onOptionSelected(position, bean)
                    }
                }
            )
            return true
        }
    }
}
