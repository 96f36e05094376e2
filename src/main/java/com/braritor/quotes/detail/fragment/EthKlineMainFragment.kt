/*
 * Hosts the stock detail chart area: a row of kline type buttons, a "more" popup for further kline
 * periods, a period popup for intraday stocks, and a grid of crosshair values. At setup,
 * `initChildViews` wires the buttons and then calls `restoreKlineSettings`. That method reads the
 * saved type from "sp_data" and passes it to `switchKlineType`. `switchKlineType` restyles the
 * cells, writes the choice back, and swaps one cached child chart fragment into `kline_root` by
 * tag. A `KlineTypeSyncEvent` posted on user changes makes other instances showing a different
 * stock re-read the saved type, so the chosen kline type is shared across stocks.
 */
package com.braritor.quotes.detail.fragment

import com.braritor.quotes.BR

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.chart.indicator.ChartConfigHolder
import app.util.ScreenUtils
import app.core.base.common.util.getColor3
import app.core.base.common.util.getDrawable2
import app.core.base.common.util.getString2
import app.core.base.common.util.getStringArray2
import app.core.base.common.util.logVerbose
import app.ui.EventBusUtils
import app.ui.SpHelper
import app.ui.UiUtils
import app.dialog2.OptionPopup
import app.user.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.event.EthFilterEventBean
import com.braritor.litecommonlib.base.ext.setSingleClickListener
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.widget.GridSpacingItemDecoration
import com.braritor.quotes.R
import com.braritor.quotes.common.BaseStockHolderFragment2
import com.braritor.quotes.databinding.FragmentKlineMainBinding
import com.braritor.quotes.detail.adapter.EthCrossValuesAdapter
import com.braritor.quotes.detail.bean.CrossValue
import com.braritor.quotes.detail.bean.KlineTypeSyncEvent
import com.braritor.quotes.detail.model.EthKlineMainViewModel
import com.valbetor.common.base.BaseApplication
import com.valbetor.quolib.utils.MarketUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedHashMap

/**
 * K线主界面
 */
class EthKlineMainFragment :
    BaseStockHolderFragment2<FragmentKlineMainBinding, EthKlineMainViewModel>(),
    View.OnClickListener {

    /**
     * Feeds the three-column crosshair grid; its data is replaced wholesale by `showCrossValues`.
     */
    val crossValuesAdapter = EthCrossValuesAdapter()
    /**
     * Holds the last kline type key passed to `switchKlineType`, not the period-suffixed child tag
     * used for intraday stocks.
     */
    var currentChildTag: String? = null

    /**
     * Runs at construction and writes into the shared `ChartConfigHolder.config`, so every new
     * instance resets grid, text and rise/fall/flat colors for all charts reading that config; the
     * colors come from `getChangeColorDirect` with a negative, positive and zero change.
     */
    init {
        ChartConfigHolder.config.apply {
            gridColor = getColor3(R.color.app_divider)
            textColor = getColor3(R.color.w_color_text2)
            fallColor = MarketUtils.getChangeColorDirect(
                BaseApplication.getInstance(),
                -1.0
            )
            riseColor = MarketUtils.getChangeColorDirect(
                BaseApplication.getInstance(),
                1.0
            )
            dimColor = MarketUtils.getChangeColorDirect(
                BaseApplication.getInstance(),
                0.0
            )
        }

    }

    /**
     * The layout binds this fragment under `BR.fragment`; `initChildViews` also assigns
     * `binding.fragment` directly.
     */
    override fun getBindingVariableId(): Int = BR.fragment

    //k线类型.key
    val klineTypeKeys = getStringArray2(R.array.qo_kline_types)

    //k线类型.label
    val klineTypeLabels = getStringArray2(R.array.qo_kline_types_strs)

    //当前五日的更多类型。
    var minuteMoreText: String = getString2(R.string.quo_kline_time_label)

    //五日更多k线类型
    private val minuteMoreLabels = getStringArray2(R.array.qo_minute_types_strs)

    //选中的k线类型。
    var selectedKlineType: String? = null

    //当前选中股票是否是分时类型的股票。
    var isMinuteStock: Boolean = false

    override fun initChildViews() {
        logVerbose(this, "EthKlineMainFragment initStockViews ${selectedStock?.assetId}")
        // Enables event delivery so the two `@Subscribe` methods below receive filter and kline
        // sync events.
        setEventEnabled(true)
        binding.fragment = this@EthKlineMainFragment
        //是否分时的股票。
        isMinuteStock = MarketUtils.isCode120To140(selectedStock?.stkType ?: 0)
        //注册正常的k线类型的点击事件。
        binding.klineTypeRadioGroup.children.forEach {
            // `onClick` casts each child's tag to String and uses it as the kline type key, so
            // every radio child needs a String tag.
            it.setOnClickListener(this@EthKlineMainFragment)
        }
        binding.klineMore.setSingleClickListener(clickAction = {
            showKlineTypePopup()
        })
        //初始化交叉主题展示
        binding.crossLineView.layoutManager = GridLayoutManager(context, 3)
        binding.crossLineView.setHasFixedSize(true)
        binding.crossLineView.isNestedScrollingEnabled = false
        binding.crossLineView.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                ScreenUtils.dpToPx(0f) ,
                ScreenUtils.dpToPx(16f) ,
                false
            )
        )
        // `restoreKlineSettings`, called next, reads `isMinuteStock`, so `isMinuteStock` must be
        // computed before that call.
        binding.crossLineView.adapter = crossValuesAdapter
        //恢复k线选择。
        restoreKlineSettings()

        // Shows the line/candle switch icon unless the "sp_data" flag has been saved as false;
        // `onResume` repeats this so a change made elsewhere shows on return.
        binding.minuteMoreIcon.visibility = if (SpHelper.getBoolOrDefault(
                BaseApplication.getInstance(),
                "sp_data",
                "KLINE_SHOW_CLOSE_LINE_SIWTCH",
                true

            )
        ) View.VISIBLE else View.GONE
        updateTypeChangeIcon()
    }

    override fun onStockSelected(stock: BaseStockInfo?) {
        //获取交易订单。
        if (UserSession.hasTradeAccount(binding.klineMore.context)) {
            // Uses `selectedStock` rather than the `stock` argument and silently returns when no
            // stock is selected.
            viewModel.loadTradeOrder(selectedStock ?: return)
        }
    }

    //刷新当前k线。
    fun refreshCurrentKline() {
        // 正常k线。
        val childTag = currentChildTag ?: return
        // Minute charts are `EthMinuteFragment`, so the safe cast yields null for them and nothing
        // is toggled.
        val kLineFragment = childFragmentManager.findFragmentByTag(childTag) as? EthKlineFragment
        kLineFragment?.toggleCandle()
    }

    /**
     * 打开指标页面
     */
    fun openIndicatorPage() {
        // The indicator page is opened in index mode when the stock type is a tradable status or
        // belongs to code group V; a missing stock is treated as type 0.
        val isIndex: Boolean =
            if (MarketUtils.isTradableStatus(selectedStock?.stkType ?: 0)  || MarketUtils.isCodeGroupV(
                    selectedStock?.stkType ?: 0
                )
            ) {
                true
            } else {
                false
            }

        ARouter.getInstance().build("/ethQua/stockKLineIndicator").withBoolean("isIndex",isIndex).withParcelable("CURRENT_SELECTED_STOCK",selectedStock).navigation(hostActivity)
    }

    /**
     * 隐藏当前功能所需要的View
     */
    fun hideCrossValues() {
        binding.crossLineView.visibility = View.GONE
    }

    /**
     * 应用选中样式
     */
    fun applySelectedStyle(
        bg: View,
        textView: TextView,
        textDrawable: View
    ) {
        bg.background = getDrawable2(R.drawable.kline_type_seleced)
        textView.setTextColor(Color.WHITE)
        textDrawable.background = getDrawable2(R.drawable.ic_kline_more_type_showed)
    }

    /**
     * 应用未选中样式
     */
    fun applyUnselectedStyle(
        bg: View,
        textView: TextView,
        textDrawable: View,
        text: String
    ) {
        // Clears the highlight and restores the caption, because `applySelectedStyle` keeps the
        // caption as it was.
        bg.background = null
        textView.text = text
        textView.setTextColor(getColor3(R.color.app_sub_txt))
        textDrawable.background = getDrawable2(R.drawable.ic_kline_more_type)
    }

    //恢复上次保存的k线设置。
    fun restoreKlineSettings() {
        // Falls back to "today_minute" when nothing has been saved yet.
        val klineType = SpHelper.getStringOrDefault(
            context,
            "sp_data",
            "KLINE_TYPE_SETTING_NAME_KEY",
            "today_minute"
        )

        if (klineType in klineTypeKeys) {//一级的k线类型。
            binding.klineTypeRadioGroup.clearCheck()
        } else {
            // A key that is not in the "more" list is looked up as a radio button tag; a key with
            // no matching button just leaves the group unchecked.
            binding.klineTypeRadioGroup.clearCheck()
            //选中当前的二级更多的k线类型。
            val child = binding.klineTypeRadioGroup.findViewWithTag<RadioButton?>(klineType)
            child?.also { view ->
                binding.klineTypeRadioGroup.check(view.id)
                // The check is repeated after the view's next layout pass so the selection
                // survives any clearing done during the same frame.
                binding.klineTypeRadioGroup.post {
                    binding.klineTypeRadioGroup.check(view.id)
                }
            }
        }
        //显示五日更多类型的文字。
        if (isMinuteStock) {
            // Maps the saved period index back to a caption. For example, 0 gives the "before"
            // label, 2 or a missing value gives the default label, and 1 or any other value gives
            // the "after" label; `getMinuteTypeIndex` performs the reverse mapping.
            when (SpHelper.getIntOrDefault(
                context, "sp_data",
                "KLINE_MINUTE_MORE_TYPE_SETTING_NAME_KEY", 2
            )) {
                0 -> minuteMoreText =
                    getString2(R.string.quo_kline_time_label_before)
                2 -> minuteMoreText = getString2(R.string.quo_kline_time_label)
                else -> minuteMoreText =
                    getString2(R.string.quo_kline_time_label_after)
            }

            if (klineType == "today_minute") {//恢复五日分时的更多类型。
                binding.minuteMoreText.text = minuteMoreText
            }
            // Intraday stocks get the period cell with its popup in place of the plain
            // today-minute button.
            binding.minuteMore.visibility = View.VISIBLE
            binding.todayMinuteButton.visibility = View.GONE
            binding.minuteMore.setSingleClickListener(clickAction = {
                showMinuteTypePopup()
            })
        }

        //打开k线视图。
        switchKlineType(klineType)
    }

    override fun onClick(v: View?) {
        logVerbose(this,"EthKlineMainFragment onClick  initStockViews ${selectedStock?.assetId}  view : $v")
        if (v is Checkable && v.isChecked) {
            // Only checked buttons reach here, and the change is broadcast so other stocks pick up
            // the same type.
            val klineType: String = v.tag as String
            //默认切换。
            switchKlineType(klineType, true)
        }
    }

    /**
     * Reloads trade orders on the main thread whenever a filter event arrives, using the same
     * account and null checks as `onStockSelected`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEthFilterEvent(event: EthFilterEventBean?){
        //获取交易订单。
        if (UserSession.hasTradeAccount(binding.klineMore.context)) {
            viewModel.loadTradeOrder(selectedStock ?: return)
        }
    }

    /**
     * k线同步类型。可以监听到不是当前股票的K线类型改变。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKlineTypeSyncEvent(klineType: KlineTypeSyncEvent) {
        logVerbose(this,"EthKlineMainFragment initStockViews klineType ${selectedStock?.assetId}  ${hasBinding()}")

        // The poster's own stock is skipped because its view already shows the new type. A
        // fragment without a binding is skipped, since `restoreKlineSettings` touches views.
        if (hasBinding() && (klineType.assetId != selectedStock?.assetId)) {
            //获取k线的类型，其它股票与当前不是一个股票，需要切换对应的类型。
            restoreKlineSettings()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.minuteMoreIcon.visibility = if (SpHelper.getBoolOrDefault(
                BaseApplication.getInstance(),
                "sp_data",
                "KLINE_SHOW_CLOSE_LINE_SIWTCH",
                true

            )
        ) View.VISIBLE else View.GONE

    }

    fun updateTypeChangeIcon() {
        // The icon shows the mode the user can switch to: the line icon when the config's
        // `visible` flag is false, and the candle icon otherwise.
        if (!ChartConfigHolder.config.visible) {
            binding.minuteMoreIcon.setImageResource(R.drawable.kline_line_type_change)
        } else {
            binding.minuteMoreIcon.setImageResource(R.drawable.kline_candle_type_change)
        }
    }

    /**
     * 对应分时主界面中的mCrossValueMap，
     */
    fun showCrossValues(mCrossValueMap: LinkedHashMap<String, CrossValue>) {
        binding.crossLineView.visibility = View.VISIBLE
        // Items appear in the map's insertion order, filled row by row into three columns.
        crossValuesAdapter.setNewData(mCrossValueMap.entries.toMutableList())
    }

    /**
     * 显示更多k线类型的选择弹窗。
     */
    fun showKlineTypePopup() {
        val popup = OptionPopup.Builder(activity)
            .setAnchor(binding.klineMoreText)
        //设置选中的标记。
        selectedKlineType?.let { popup.setArrowPosition(klineTypeLabels.indexOf(it)) }
        //添加item项。
        for (i in klineTypeLabels.indices) {
            popup.addOption(
                klineTypeLabels[i], -1,
                UiUtils.dpToPx(activity, 100f)
            ) {
                // Selecting an entry records the key, shows its label on the "more" cell and
                // switches with a sync event.
                selectedKlineType = klineTypeKeys[i]
                binding.klineMoreText.text = klineTypeLabels[i]
                switchKlineType(klineTypeKeys[i], true)
            }
        }
        // Both popups pass their option count to `showAtOffset` together with a leftward offset of
        // 40dp.
        popup.setSelectedIndex(1).showAtOffset(
            -UiUtils.dpToPx(activity, 40f),
            klineTypeKeys.size
        )
    }

    /**
     * 显示五日分时更多类型的选择弹窗。
     */
    fun showMinuteTypePopup() {
        val popup = OptionPopup.Builder(activity)
            .setAnchor(binding.minuteMoreText)
        //设置选中的标记。
        popup.setArrowPosition(minuteMoreLabels.indexOf(minuteMoreText))
        //添加item项。
        for (i in minuteMoreLabels.indices) {
            popup.addOption(
                minuteMoreLabels[i], -1,
                UiUtils.dpToPx(activity, 100f),
            ) {
                // The chosen caption decides the period. `switchKlineType` turns it into an index,
                // so each period gets its own cached child fragment.
                minuteMoreText = minuteMoreLabels[i]
                binding.minuteMoreText.text = minuteMoreLabels[i]
                switchKlineType("today_minute", true)
            }
        }
        popup.setSelectedIndex(1).showAtOffset(
            -UiUtils.dpToPx(activity, 40f),
            minuteMoreLabels.size
        )
    }

    /**
     *klineType k线类型。 例如  five_day\today_minute\season\year\ 等等。
     * 内部会依次进行创建和缓存此类型对应的fragment。
     *
     */
    fun switchKlineType(klineType: String, postEvent: Boolean = false) {
        currentChildTag = klineType
        //是否显示更多类型的选中样式。
        val isMoreSelected: Boolean
        val isMinuteChart: Boolean //是否是分时图。
        // Minute K-lines, "season" and "year" live in the "more" popup; "five_day" and
        // "today_minute" use the minute chart, and any other key is a plain kline on a radio
        // button.
        when (klineType) {
            "minute1", "minute5", "minute15", "minute30", "minute60", "season", "year" -> {
                isMoreSelected = true
                isMinuteChart = false
            }
            "five_day" -> {
                isMoreSelected = false
                isMinuteChart = true
            }
            "today_minute" -> {
                //分时类型的股票使用五日分时的更多类型。
                isMoreSelected = isMinuteStock
                isMinuteChart = true
            }
            else -> {
                isMoreSelected = false
                isMinuteChart = false
            }
        }

        // The line/candle switch icon is disabled while a minute chart is shown.
        binding.minuteMoreIcon.isEnabled = !isMinuteChart

        if (isMoreSelected) {
            // Any "more" or intraday-period selection unchecks the radio row, so only one cell
            // looks selected.
            selectedKlineType = null
            binding.klineTypeRadioGroup.clearCheck()
            // Only "today_minute" on an intraday stock reaches this branch.
            if (isMinuteChart && isMinuteStock) {//分时
                //显示更多类型的选中样式。
                applySelectedStyle(
                    binding.minuteMore,
                    binding.minuteMoreText,
                    binding.minuteMoreTextDrawable
                )
                //恢复更多的cell样式。
                applyUnselectedStyle(
                    binding.klineMore, binding.klineMoreText,
                    binding.klineMoreTextDrawable, getString2(R.string.quo_more_label)
                )
            } else {//恢复五日分时显示
                // Only reached for the minute K-lines, "season" and "year". Their keys and labels
                // must sit at the same index in the two arrays.
                val index = klineTypeKeys.indexOf(klineType)
                binding.klineMoreText.text = klineTypeLabels[index]
                //显示更多类型的选中样式。
                applySelectedStyle(
                    binding.klineMore,
                    binding.klineMoreText,
                    binding.klineMoreTextDrawable
                )
                //恢复五日分时cell样式。
                if (isMinuteStock) {
                    applyUnselectedStyle(
                        binding.minuteMore, binding.minuteMoreText,
                        binding.minuteMoreTextDrawable, minuteMoreText
                    )
                }
            }
        } else {
            //默认使用日k类型样式。
            applyUnselectedStyle(
                binding.klineMore, binding.klineMoreText,
                binding.klineMoreTextDrawable, getString2(R.string.quo_more_label)
            )
            //恢复五日分时cell样式。
            applyUnselectedStyle(
                binding.minuteMore, binding.minuteMoreText,
                binding.minuteMoreTextDrawable, getString2(R.string.quo_kline_time_label)
            )
        }

        //保存k线类型设置记录。
        SpHelper.putString2(
            context, "sp_data",
            "KLINE_TYPE_SETTING_NAME_KEY",
            klineType
        )
        //保存五日类型的股票，更多的类型记录。
        var childTag: String = klineType
        // For intraday stocks the tag gets the period index appended. For example, the default
        // caption gives index 2, the tag "today_minute2", and a saved period of 2.
        if (klineType == "today_minute" && isMinuteStock) {
            val periodType = getMinuteTypeIndex(minuteMoreText)
            childTag = klineType + periodType
            SpHelper.putInt2(
                context, "sp_data",
                "KLINE_MINUTE_MORE_TYPE_SETTING_NAME_KEY", periodType
            )
        }

        // The event carries the current stock's asset id so this instance ignores its own
        // broadcast in `onKlineTypeSyncEvent`.
        if (postEvent) {
            //同步k线类型改变通知 。
            EventBusUtils.postSticky(KlineTypeSyncEvent(selectedStock?.assetId))
        }


        //获取id choose_k_line_fragment。
        val choose_k_line_fragment = R.id.kline_root
        var fragment: Fragment?
        //获取 childFragmentManager开启事务。
        val transaction = childFragmentManager.beginTransaction()
        // Child fragments are cached by tag: a detached one is re-attached, and a new one is
        // created only when the tag is unknown.
        fragment = childFragmentManager.findFragmentByTag(childTag)
        if (fragment != null && fragment.isDetached) {
            //当前fragment已分离，重新附加。
            transaction.attach(fragment)
        }

        if (fragment == null) {
            // "five_day" and "today_minute" both get `EthMinuteFragment`; all other keys share
            // `EthKlineFragment` and differ only by their "type" argument.
            if (isMinuteChart) {
                //分时与日k类型是不同的。
                fragment = EthMinuteFragment()
            } else {
                //日k、周k、等等都是一个类型。
                fragment = EthKlineFragment()
            }
            val bundle = Bundle()
            bundle.putParcelable(
                "CURRENT_SELECTED_STOCK",
                selectedStock
            )
            bundle.putString("type", klineType)
            // `PeriodType` is only passed when the tag carries a period, matching the tag built
            // above.
            if (klineType == "today_minute" && isMinuteStock) {
                bundle.putInt("PeriodType", getMinuteTypeIndex(minuteMoreText))
            }
            fragment.arguments = bundle //保存传递过去的参数。
            transaction.add(choose_k_line_fragment, fragment, childTag)
        }


        // Every other child in the chart container is detached rather than removed, so its
        // instance stays cached for a later switch.
        for (fg in childFragmentManager.fragments) {
            if (fg.id == choose_k_line_fragment && fg.tag != childTag && !fg.isDetached) {
                transaction.detach(fg)
            }
        }
        // Commits synchronously, so `findFragmentByTag` sees the new child right away. Committing
        // after state is saved does not throw, but this change can be lost on restore.
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * 后台k线类型五日分时类型的index
     * @param mCurrentMinuteMoreType 五日分时类型文字。
     */
    fun getMinuteTypeIndex(mCurrentMinuteMoreType: String): Int {
        // Any caption other than the default or "before" label maps to 1, including an unexpected
        // one.
        return when (mCurrentMinuteMoreType) {
            getString2(R.string.quo_kline_time_label) -> {
                2
            }
            getString2(R.string.quo_kline_time_label_before) -> {
                0
            }
            else -> {
                1
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentKlineMainBinding {
        // Inflated without the container, so the root view gets no layout params from the parent
        // here.
        return FragmentKlineMainBinding.inflate(inflater)
    }

    /**
     * The view model is scoped to this fragment instance, not shared with the activity.
     */
    override fun createViewModel(): EthKlineMainViewModel =
        ViewModelProvider(this).get(EthKlineMainViewModel::class.java)

    companion object

}
