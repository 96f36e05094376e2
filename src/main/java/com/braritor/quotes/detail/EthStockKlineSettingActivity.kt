package com.braritor.quotes.detail

import com.braritor.quotes.BR

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chart.indicator.ChartConfigHolder
import app.ui.EventBusUtils
import app.ui.SpHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.quotes.R
import com.braritor.quotes.databinding.ActivityStockKlineSettingBinding
import com.braritor.quotes.detail.adapter.EthStockKlineSettingAdpater
import com.braritor.quotes.detail.bean.KTechChecked
import com.braritor.quotes.detail.bean.TradeDetailPositionChangeEvent
import com.braritor.quotes.detail.view.FYSwitchCompat
import com.valbetor.common.base.BaseApplication

/**
 * K线指标设置 (opened by the K-line's indicator icon): the main and sub chart indicators, each row
 * switched on or off, dragged into order by its handle, and its gear opening the indicator's own
 * settings (EthCommonTechSettingActivity); the trade detail position (right or bottom, not for an
 * index, "isIndex") and the close-line switch. Every change is saved at once to the same
 * sp_data keys the chart reads when it resumes.
 */
@Route(path = "/ethQua/stockKLineIndicator")
class EthStockKlineSettingActivity : EthBaseActivity<ActivityStockKlineSettingBinding>() {

    private lateinit var mainAdapter: EthStockKlineSettingAdpater
    private lateinit var subAdapter: EthStockKlineSettingAdpater

    override fun getBindingVariable(): Int {
        return BR.activity
    }

    override fun getViewBinding(): ActivityStockKlineSettingBinding {
        return ActivityStockKlineSettingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // An index has no trade details, so it has no position to choose.
        binding.configRoot.visibility = if (intent.getBooleanExtra("isIndex", false)) View.GONE else View.VISIBLE
        val bottom = SpHelper.getBoolOrDefault(BaseApplication.getInstance(), "sp_data", "KLINE_IS_TRADE_DETAIL_BUTTOM", false)
        binding.tradeDetailPosition.check(if (bottom) R.id.buttom else R.id.right)
        // Saved before posting, as PositionSelectDialog does, so the subscribers read the new value.
        binding.tradeDetailPosition.setOnCheckedChangeListener { _, checkedId ->
            SpHelper.putBool(BaseApplication.getInstance(), "sp_data", "KLINE_IS_TRADE_DETAIL_BUTTOM", checkedId == R.id.buttom)
            EventBusUtils.postSticky(TradeDetailPositionChangeEvent())
        }

        binding.closeLineSwitch.setChecked(
            SpHelper.getBoolOrDefault(BaseApplication.getInstance(), "sp_data", "KLINE_SHOW_CLOSE_LINE_SIWTCH", true)
        )
        binding.closeLineSwitch.setOnSwitchCompatCheckStateListener(object : FYSwitchCompat.OnSwitchCompatCheckStateListener {
            override fun onCheckStateChanged(checkState: Boolean) {
                SpHelper.putBool(BaseApplication.getInstance(), "sp_data", "KLINE_SHOW_CLOSE_LINE_SIWTCH", checkState)
            }
        })

        // Main chart: the options are rsiOffsets, the shown ones widthOffset; sub charts:
        // labelOptions and periodA.
        mainAdapter = setupTechList(binding.mainTechList, ChartConfigHolder.config.rsiOffsets, ChartConfigHolder.config.widthOffset) {
            ChartConfigHolder.config.rsiOffsets = mainAdapter.data.map { it.type }.toTypedArray()
            ChartConfigHolder.config.widthOffset = mainAdapter.data.filter { it.isChecked }.map { it.type }.toTypedArray()
        }
        subAdapter = setupTechList(binding.subTechList, ChartConfigHolder.config.labelOptions, ChartConfigHolder.config.periodA) {
            ChartConfigHolder.config.labelOptions = subAdapter.data.map { it.type }.toTypedArray()
            ChartConfigHolder.config.periodA = subAdapter.data.filter { it.isChecked }.map { it.type }.toTypedArray()
        }
    }

    /**
     * Fills one list from its options (in their saved order) and the shown ones. After a switch or
     * a move, [writeBack] writes the rows' order and switches back into the config, which is saved.
     */
    private fun setupTechList(list: RecyclerView, options: Array<Int>, shown: Array<Int>, writeBack: () -> Unit): EthStockKlineSettingAdpater {
        var adapter: EthStockKlineSettingAdpater? = null
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return makeMovementFlags(ItemTouchHelper.UP.or(ItemTouchHelper.DOWN), 0)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                adapter?.moveItem(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
                writeBack()
                save()
                return true
            }

            // Drags start only from the row's sort handle (the adapter starts them).
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })
        val techAdapter = EthStockKlineSettingAdpater(itemTouchHelper)
        adapter = techAdapter
        list.layoutManager = LinearLayoutManager(this)
        list.isNestedScrollingEnabled = false
        list.adapter = techAdapter
        itemTouchHelper.attachToRecyclerView(list)
        techAdapter.setMCheckListener(object : FYSwitchCompat.OnSwitchCompatCheckStateListener {
            override fun onCheckStateChanged(checkState: Boolean) {
                writeBack()
                save()
            }
        })
        techAdapter.setNewData(options.map { KTechChecked(it, shown.contains(it)) })
        return techAdapter
    }

    private fun save() {
        SpHelper.putObject(BaseApplication.getInstance(), "sp_data", "KLINE_CONFIG", ChartConfigHolder.config)
    }
}
