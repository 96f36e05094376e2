/*
 * Shows and edits the settings of one candlestick-chart indicator, chosen by an integer type read
 * from the launching intent. initView reads the type and wires two list adapters. setupTechConfig
 * then fills drawList and calcList with TechModel rows built from the shared
 * ChartConfigHolder.config, and stores three per-type lambdas for reset, change and the unchanged
 * check. When an adapter reports an edit, onChange copies the rows back into the shared config and
 * saves it; resetConfig copies arrays from a fresh ChartConfig instead. Both then compare the
 * shared config with that fresh instance to decide whether calSettingText is enabled.
 */
package com.braritor.quotes.detail

import com.braritor.quotes.BR

import androidx.annotation.Keep
import app.chart.indicator.ChartConfig
import app.chart.indicator.ChartConfigHolder
import app.chart.indicator.IndicatorNameResolver
import app.dialog.TradeUnlockDialogs
import app.ui.SpHelper
import app.util.getString2
import app.util.getStringArray2
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.quotes.R
import com.braritor.quotes.databinding.ActivityEthCommonTechSettingBinding
import com.braritor.quotes.detail.adapter.EthStockKlineTechCommonAdapter
import com.valbetor.common.base.BaseApplication

/**
 * Registered with ARouter under this path. The activity is its own adapters'
 * OnConfigChangeListener, so every row edit in either list reaches onChange.
 */
@Route(path = "/ethQuotes/activity/EthCommonTechSettingActivity")
class EthCommonTechSettingActivity : EthBaseActivity<ActivityEthCommonTechSettingBinding>(),
    EthStockKlineTechCommonAdapter.OnConfigChangeListener {
    /**
     * Gives the base class the data-binding variable id; BR.activity is the generated id for a
     * layout variable named activity.
     */
    override fun getBindingVariable(): Int {
        return BR.activity
    }

    /**
     * Indicator type, left at 190 when the intent has no "KLINE_TECH_TYPE" extra; every when in
     * this class keys off it.
     */
    private var techType: Int = 190
    /**
     * Rows shown by drawAdapter. For single-list types each row holds both a parameter value and a
     * colour; for split types it holds only a colour and its value stays null.
     */
    val drawList = mutableListOf<TechModel>()
    /**
     * Rows shown by calcAdapter, holding parameter values with null colours; it stays empty for
     * the single-list types 190, 18, 4, 11, 13, 12 and 8.
     */
    val calcList = mutableListOf<TechModel>()
    /**
     * Both adapters are created once and never reassigned; initView attaches these instances and
     * refreshAdapters feeds them.
     */
    private var calcAdapter = EthStockKlineTechCommonAdapter()
    private var drawAdapter = EthStockKlineTechCommonAdapter()
    /**
     * Fresh ChartConfig used as the reference: resetAction copies its arrays into the shared
     * config and unchangedCheck compares against them, while no field of it is assigned in this
     * class.
     */
    val draftConfig = ChartConfig()
    /**
     * The three lambdas are set by setupTechConfig for the current type and stay null for a type
     * with no branch, which makes reset and change no-ops.
     */
    private var resetAction: (() -> Unit)? = null
    private var onChangeAction: (() -> Unit)? = null
    private var unchangedCheck: (() -> Boolean)? = null

    override fun getViewBinding(): ActivityEthCommonTechSettingBinding {
        return ActivityEthCommonTechSettingBinding.inflate(layoutInflater)
    }

    // techType: 0 BOLL, 1 KDJ, 2 MACD, 3 DMA, 4 RSI, 5 DMI, 6 CR, 7 VR, 8 WR,
    // 11 OBV, 12 VOL MA, 13 AMO MA, 14 BRAR, 17 SAR, 18 EMA, 190 MA
    fun setupTechConfig() {
        // Two layouts exist. Single-list types build drawList from params and colours together;
        // the others build drawList from colours and calcList from params, each from its own title
        // array. Rows are appended, not replaced, so the lists must be cleared before calling this
        // again, as resetConfig does. A type with no branch leaves both lists empty.
        when (techType) {
            190 -> {
                // Titles decide the row count; for example, five titles against a four-entry
                // maParams give a fifth row with a null value, which onChange saves as -1. Row
                // defaults here come from draftConfig.defaultMaParams, while resetAction and
                // unchangedCheck use draftConfig.maParams.
                buildTechModels(
                    drawList,
                    ChartConfigHolder.config.maParams,
                    draftConfig.defaultMaParams,
                    getStringArray2(R.array.qo_chart_kline_ma_arrays),
                    ChartConfigHolder.config.maColors,
                )
                // The lambdas read ChartConfigHolder.config when invoked, not when created.
                // Assigning the draft arrays makes the shared config refer to the same array
                // objects that draftConfig holds.
                resetAction = {
                    ChartConfigHolder.config.maParams = draftConfig.maParams
                    ChartConfigHolder.config.maColors = draftConfig.maColors
                }
                // contentEquals compares element by element, so a config edited and then set back
                // to the same numbers counts as unchanged and disables calSettingText again.
                unchangedCheck = {
                    ChartConfigHolder.config.maParams.contentEquals(draftConfig.maParams) &&
                    ChartConfigHolder.config.maColors.contentEquals(draftConfig.maColors)
                }
                // toTypedArray builds new arrays from the rows in list order, so the draft arrays
                // shared after a reset are replaced, not written into. A null value or colour
                // becomes -1, and the new length follows the row count, not the old array length.
                onChangeAction = {
                    ChartConfigHolder.config.maParams = drawList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.maColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }

                // Only the MA, EMA, AMO MA and VOL MA branches set editMode on both adapters; the
                // other branches never touch it, so it keeps the value the adapters start with.
                calcAdapter.editMode = true
                drawAdapter.editMode = true
            }

            18 -> {
                // Same single-list layout as MA, using the EMA arrays, with row defaults taken
                // from draftConfig.defaultEmaParams.
                buildTechModels(
                    drawList,
                    ChartConfigHolder.config.emaParams,
                    draftConfig.defaultEmaParams,
                    getStringArray2(R.array.qo_chart_kline_ema_arrays),
                    ChartConfigHolder.config.emaColors,
                )
                resetAction = {
                    ChartConfigHolder.config.emaParams = draftConfig.emaParams
                    ChartConfigHolder.config.emaColors = draftConfig.emaColors
                }
                unchangedCheck = {
                    ChartConfigHolder.config.emaParams.contentEquals(draftConfig.emaParams) &&
                    ChartConfigHolder.config.emaColors.contentEquals(draftConfig.emaColors)
                }
                onChangeAction = {
                    ChartConfigHolder.config.emaParams = drawList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.emaColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }

                calcAdapter.editMode = true
                drawAdapter.editMode = true
            }

            17 -> {
                // Split layout: passing null for params gives these colour rows null values and
                // null defaults.
                buildTechModels(
                    drawList,
                    null,
                    null,
                    getStringArray2(R.array.qo_chart_kline_sar_draw_arrays),
                    ChartConfigHolder.config.sarColors,
                )
                // Parameter rows take value and default from arrays and get null colours. Here the
                // defaults come from draftConfig.sarParams itself, not from a separate default
                // array.
                buildTechModels(
                    calcList,
                    ChartConfigHolder.config.sarParams,
                    draftConfig.sarParams,
                    getStringArray2(R.array.qo_chart_kline_sar_cal_arrays),
                    null,
                )
                resetAction = {
                    ChartConfigHolder.config.sarParams = draftConfig.sarParams
                    ChartConfigHolder.config.sarColors = draftConfig.sarColors
                }
                unchangedCheck = {
                    ChartConfigHolder.config.sarParams.contentEquals(draftConfig.sarParams) &&
                    ChartConfigHolder.config.sarColors.contentEquals(draftConfig.sarColors)
                }
                // Params come from calcList and colours from drawList; reading values from
                // drawList instead would save only -1, because those rows were built with null
                // values.
                onChangeAction = {
                    ChartConfigHolder.config.sarParams = calcList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.sarColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }

            }

            // BOLL uses the split layout, with its own draw and calculation title arrays.
            0 -> {
                buildTechModels(
                    drawList,
                    null,
                    null,
                    getStringArray2(R.array.qo_chart_kline_boll_draw_arrays),
                    ChartConfigHolder.config.bollColors,
                )
                buildTechModels(
                    calcList,
                    ChartConfigHolder.config.bollParams,
                    draftConfig.bollParams,
                    getStringArray2(R.array.qo_chart_kline_boll_cal_arrays),
                    null,
                )
                resetAction = {
                    ChartConfigHolder.config.bollParams = draftConfig.bollParams
                    ChartConfigHolder.config.bollColors = draftConfig.bollColors
                }
                unchangedCheck = {
                    ChartConfigHolder.config.bollParams.contentEquals(draftConfig.bollParams) &&
                    ChartConfigHolder.config.bollColors.contentEquals(draftConfig.bollColors)
                }
                onChangeAction = {
                    ChartConfigHolder.config.bollParams = calcList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.bollColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }
            }

            // KDJ uses the split layout: colours in drawList, parameters in calcList.
            1 -> {
                buildTechModels(
                    drawList,
                    null,
                    null,
                    getStringArray2(R.array.qo_chart_kline_kdj_draw_arrays),
                    ChartConfigHolder.config.kdjColors,
                )
                buildTechModels(
                    calcList,
                    ChartConfigHolder.config.kdjParams,
                    draftConfig.kdjParams,
                    getStringArray2(R.array.qo_chart_kline_kdj_cal_arrays),
                    null,
                )
                resetAction = {
                    ChartConfigHolder.config.kdjParams = draftConfig.kdjParams
                    ChartConfigHolder.config.kdjColors = draftConfig.kdjColors
                }
                unchangedCheck = {
                    ChartConfigHolder.config.kdjParams.contentEquals(draftConfig.kdjParams) &&
                    ChartConfigHolder.config.kdjColors.contentEquals(draftConfig.kdjColors)
                }
                onChangeAction = {
                    ChartConfigHolder.config.kdjParams = calcList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.kdjColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }
            }

            // RSI keeps params and colours together in drawList like MA, but sets no editMode and
            // takes row defaults from draftConfig.rsiParams.
            4 -> {
                buildTechModels(
                    drawList,
                    ChartConfigHolder.config.rsiParams,
                    draftConfig.rsiParams,
                    getStringArray2(R.array.qo_chart_kline_rsi_arrays),
                    ChartConfigHolder.config.rsiColors,
                )
                resetAction = {
                    ChartConfigHolder.config.rsiParams = draftConfig.rsiParams
                    ChartConfigHolder.config.rsiColors = draftConfig.rsiColors
                }
                unchangedCheck = {
                    ChartConfigHolder.config.rsiParams.contentEquals(draftConfig.rsiParams) &&
                    ChartConfigHolder.config.rsiColors.contentEquals(draftConfig.rsiColors)
                }
                onChangeAction = {
                    ChartConfigHolder.config.rsiParams = drawList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.rsiColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }
            }

            // MACD uses the split layout; onChangeAction rebuilds macdParams from calcList and
            // macdColors from drawList.
            2 -> {
                buildTechModels(
                    drawList,
                    null,
                    null,
                    getStringArray2(R.array.qo_chart_kline_macd_draw_arrays),
                    ChartConfigHolder.config.macdColors,
                )
                buildTechModels(
                    calcList,
                    ChartConfigHolder.config.macdParams,
                    draftConfig.macdParams,
                    getStringArray2(R.array.qo_chart_kline_macd_cal_arrays),
                    null,
                )
                resetAction = {
                    ChartConfigHolder.config.macdParams = draftConfig.macdParams
                    ChartConfigHolder.config.macdColors = draftConfig.macdColors
                }
                unchangedCheck = {
                    ChartConfigHolder.config.macdParams.contentEquals(draftConfig.macdParams) &&
                    ChartConfigHolder.config.macdColors.contentEquals(draftConfig.macdColors)
                }
                onChangeAction = {
                    ChartConfigHolder.config.macdParams = calcList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.macdColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }
            }

            // DMI uses the split layout; it has a name string but no tip string, so showTechTip
            // shows nothing for it.
            5 -> {
                buildTechModels(
                    drawList,
                    null,
                    null,
                    getStringArray2(R.array.qo_chart_kline_dmi_draw_arrays),
                    ChartConfigHolder.config.dmiColors,
                )
                buildTechModels(
                    calcList,
                    ChartConfigHolder.config.dmiParams,
                    draftConfig.dmiParams,
                    getStringArray2(R.array.qo_chart_kline_dmi_cal_arrays),
                    null,
                )
                resetAction = {
                    ChartConfigHolder.config.dmiParams = draftConfig.dmiParams
                    ChartConfigHolder.config.dmiColors = draftConfig.dmiColors
                }
                unchangedCheck = {
                    ChartConfigHolder.config.dmiParams.contentEquals(draftConfig.dmiParams) &&
                    ChartConfigHolder.config.dmiColors.contentEquals(draftConfig.dmiColors)
                }
                onChangeAction = {
                    ChartConfigHolder.config.dmiParams = calcList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.dmiColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }
            }

            // CR uses the split layout and, like DMI, has no tip string.
            6 -> {
                buildTechModels(
                    drawList,
                    null,
                    null,
                    getStringArray2(R.array.qo_chart_kline_cr_draw_arrays),
                    ChartConfigHolder.config.crColors,
                )
                buildTechModels(
                    calcList,
                    ChartConfigHolder.config.crParams,
                    draftConfig.crParams,
                    getStringArray2(R.array.qo_chart_kline_cr_cal_arrays),
                    null,
                )
                resetAction = {
                    ChartConfigHolder.config.crParams = draftConfig.crParams
                    ChartConfigHolder.config.crColors = draftConfig.crColors
                }
                unchangedCheck = {
                    ChartConfigHolder.config.crParams.contentEquals(draftConfig.crParams) &&
                    ChartConfigHolder.config.crColors.contentEquals(draftConfig.crColors)
                }
                onChangeAction = {
                    ChartConfigHolder.config.crParams = calcList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.crColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }
            }

            // OBV keeps params and colours together in drawList, with defaults from
            // draftConfig.obvParams and no editMode change.
            11 -> {
                buildTechModels(
                    drawList,
                    ChartConfigHolder.config.obvParams,
                    draftConfig.obvParams,
                    getStringArray2(R.array.qo_chart_kline_obv_arrays),
                    ChartConfigHolder.config.obvColors,
                )
                resetAction = {
                    ChartConfigHolder.config.obvParams = draftConfig.obvParams
                    ChartConfigHolder.config.obvColors = draftConfig.obvColors
                }
                unchangedCheck = {
                    ChartConfigHolder.config.obvParams.contentEquals(draftConfig.obvParams) &&
                    ChartConfigHolder.config.obvColors.contentEquals(draftConfig.obvColors)
                }
                onChangeAction = {
                    ChartConfigHolder.config.obvParams = drawList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.obvColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }
            }


            // AMO MA follows the MA pattern, including editMode and defaults from
            // draftConfig.defaultAmoMaParams.
            13 -> {
                buildTechModels(
                    drawList,
                    ChartConfigHolder.config.amoMaParams,
                    draftConfig.defaultAmoMaParams,
                    getStringArray2(R.array.qo_chart_kline_amoma_arrays),
                    ChartConfigHolder.config.amoMaColors,
                )
                resetAction = {
                    ChartConfigHolder.config.amoMaParams = draftConfig.amoMaParams
                    ChartConfigHolder.config.amoMaColors = draftConfig.amoMaColors
                }
                unchangedCheck = {
                    ChartConfigHolder.config.amoMaParams.contentEquals(draftConfig.amoMaParams) &&
                    ChartConfigHolder.config.amoMaColors.contentEquals(draftConfig.amoMaColors)
                }
                onChangeAction = {
                    ChartConfigHolder.config.amoMaParams = drawList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.amoMaColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }

                calcAdapter.editMode = true
                drawAdapter.editMode = true
            }

            // VOL MA follows the same pattern, with row defaults from
            // draftConfig.defaultVolMaParams.
            12 -> {
                buildTechModels(
                    drawList,
                    ChartConfigHolder.config.volMaParams,
                    draftConfig.defaultVolMaParams,
                    getStringArray2(R.array.qo_chart_kline_volma_arrays),
                    ChartConfigHolder.config.volMaColors,
                )
                resetAction = {
                    ChartConfigHolder.config.volMaParams = draftConfig.volMaParams
                    ChartConfigHolder.config.volMaColors = draftConfig.volMaColors
                }
                unchangedCheck = {
                    ChartConfigHolder.config.volMaParams.contentEquals(draftConfig.volMaParams) &&
                    ChartConfigHolder.config.volMaColors.contentEquals(draftConfig.volMaColors)
                }
                onChangeAction = {
                    ChartConfigHolder.config.volMaParams = drawList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.volMaColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }

                calcAdapter.editMode = true
                drawAdapter.editMode = true
            }

            // WR keeps params and colours together in drawList, without setting editMode.
            8 -> {
                buildTechModels(
                    drawList,
                    ChartConfigHolder.config.wrParams,
                    draftConfig.wrParams,
                    getStringArray2(R.array.qo_chart_kline_wr_arrays),
                    ChartConfigHolder.config.wrColors,
                )
                resetAction = {
                    ChartConfigHolder.config.wrParams = draftConfig.wrParams
                    ChartConfigHolder.config.wrColors = draftConfig.wrColors
                }
                unchangedCheck = {
                    ChartConfigHolder.config.wrParams.contentEquals(draftConfig.wrParams) &&
                    ChartConfigHolder.config.wrColors.contentEquals(draftConfig.wrColors)
                }
                onChangeAction = {
                    ChartConfigHolder.config.wrParams = drawList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.wrColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }
            }

            // BRAR uses the split layout, with titles from the arbr arrays and values from the
            // brar fields.
            14 -> {
                buildTechModels(
                    drawList,
                    null,
                    null,
                    getStringArray2(R.array.qo_chart_kline_arbr_draw_arrays),
                    ChartConfigHolder.config.brarColors,
                )
                buildTechModels(
                    calcList,
                    ChartConfigHolder.config.brarParams,
                    draftConfig.brarParams,
                    getStringArray2(R.array.qo_chart_kline_arbr_cal_arrays),
                    null,
                )
                resetAction = {
                    ChartConfigHolder.config.brarParams = draftConfig.brarParams
                    ChartConfigHolder.config.brarColors = draftConfig.brarColors
                }
                unchangedCheck = {
                    ChartConfigHolder.config.brarParams.contentEquals(draftConfig.brarParams) &&
                    ChartConfigHolder.config.brarColors.contentEquals(draftConfig.brarColors)
                }
                onChangeAction = {
                    ChartConfigHolder.config.brarParams = calcList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.brarColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }
            }

            // VR uses the split layout; here unchangedCheck is stored before resetAction, which
            // makes no difference because both are only stored at this point.
            7 -> {
                buildTechModels(
                    drawList,
                    null,
                    null,
                    getStringArray2(R.array.qo_chart_kline_vr_draw_arrays),
                    ChartConfigHolder.config.vrColors,
                )
                buildTechModels(
                    calcList,
                    ChartConfigHolder.config.vrParams,
                    draftConfig.vrParams,
                    getStringArray2(R.array.qo_chart_kline_vr_cal_arrays),
                    null,
                )
                unchangedCheck = {
                    ChartConfigHolder.config.vrParams.contentEquals(draftConfig.vrParams) &&
                    ChartConfigHolder.config.vrColors.contentEquals(draftConfig.vrColors)
                }
                resetAction = {
                    ChartConfigHolder.config.vrParams = draftConfig.vrParams
                    ChartConfigHolder.config.vrColors = draftConfig.vrColors
                }
                onChangeAction = {
                    ChartConfigHolder.config.vrParams = calcList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.vrColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }
            }

            // DMA uses the split layout, like MACD.
            3 -> {
                buildTechModels(
                    drawList,
                    null,
                    null,
                    getStringArray2(R.array.qo_chart_kline_dma_draw_arrays),
                    ChartConfigHolder.config.dmaColors,
                )
                buildTechModels(
                    calcList,
                    ChartConfigHolder.config.dmaParams,
                    draftConfig.dmaParams,
                    getStringArray2(R.array.qo_chart_kline_dma_cal_arrays),
                    null,
                )
                resetAction = {
                    ChartConfigHolder.config.dmaParams = draftConfig.dmaParams
                    ChartConfigHolder.config.dmaColors = draftConfig.dmaColors
                }
                unchangedCheck = {
                    ChartConfigHolder.config.dmaParams.contentEquals(draftConfig.dmaParams) &&
                    ChartConfigHolder.config.dmaColors.contentEquals(draftConfig.dmaColors)
                }
                onChangeAction = {
                    ChartConfigHolder.config.dmaParams = calcList.map { it.value ?: -1 }.toTypedArray()
                    ChartConfigHolder.config.dmaColors = drawList.map { it.dotColor ?: -1 }.toTypedArray()
                }
            }
        }
        // Pushes both lists even when calcList is empty, so the calculation list shows no rows for
        // single-list types.
        refreshAdapters()
    }

    /**
     * Passes the activity's own list instances, the same ones that onChangeAction reads when an
     * edit comes in.
     */
    fun refreshAdapters() {
        calcAdapter.setNewData(calcList)
        drawAdapter.setNewData(drawList)
    }

    /**
     * Order matters: resetAction runs before setupTechConfig so the rebuilt rows read the restored
     * arrays, and both lists are cleared first because buildTechModels appends. For a type without
     * a branch, resetAction is null but the config is still saved.
     */
    fun resetConfig() {
        resetAction?.invoke()
        // Saves the whole shared config, not only this indicator's arrays, under "KLINE_CONFIG" in
        // "sp_data".
        SpHelper.putObject(BaseApplication.getInstance(), "sp_data", "KLINE_CONFIG", ChartConfigHolder.config)
        calcList.clear()
        drawList.clear()
        setupTechConfig()
        updateResetButton()
    }

    /**
     * calSettingText is enabled only when the shared config differs from draftConfig. A null
     * check, as for a type with no branch, compares as not true, so the view stays enabled.
     */
    fun updateResetButton() {
        val isUnchanged = unchangedCheck?.invoke() == true
        binding.calSettingText.isEnabled = !isUnchanged
    }

    /**
     * Returns without a dialog for types with no tip string: 5, 6, 7, 11, 12, 13 and any type not
     * listed. The title joins the question prefix with the indicator name, and both listener
     * callbacks do nothing.
     */
    fun showTechTip() {
        val messageRes = getTipResId(techType) ?: return
        TradeUnlockDialogs.createMessageDialog(
            this,
            getString2(R.string.qo_kline_ques) + getString2(getNameResId(techType)),
            getString2(messageRes),
            getString2(R.string.acc_know_it),
            "",
            object : TradeUnlockDialogs.MessageDialogListener {
                override fun onConfirm() {

                }

                override fun onCancel() {
                }
            },
        )
    }

    /**
     * Adapters and listeners are attached before setupTechConfig fills the lists, and the enabled
     * state is computed last, from the loaded config.
     */
    override fun initView() {
        // The current value of techType is the fallback, so a missing extra gives 190.
        techType = intent.getIntExtra("KLINE_TECH_TYPE", techType)
        // The page title comes from IndicatorNameResolver, while drawSettingText uses this class's
        // own getNameResId; the two mappings are kept separately.
        val titleRes = IndicatorNameResolver.INSTANCE.getNameResId(techType)
        binding.title.text = getString2(titleRes)
        binding.drawSettingText.text = getString2(getNameResId(techType))
        // Clears drawSettingText's compound drawables for types without a tip, the same types for
        // which showTechTip returns early.
        if (getTipResId(techType) == null) {
            binding.drawSettingText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
        binding.calTechList.adapter = calcAdapter
        binding.drawTechList.adapter = drawAdapter
        calcAdapter.setOnConfigChangeListener(this)
        drawAdapter.setOnConfigChangeListener(this)
        setupTechConfig()
        updateResetButton()
    }

    /**
     * Called by either adapter after an edit. It copies the current rows into the shared config,
     * saves it, and then recomputes the enabled state so the check sees the new values.
     */
    override fun onChange() {
        onChangeAction?.invoke()
        SpHelper.putObject(BaseApplication.getInstance(), "sp_data", "KLINE_CONFIG", ChartConfigHolder.config)
        updateResetButton()
    }

    /**
     * Makes one TechModel per title, matched by index; getOrNull gives null when an array is null
     * or shorter. For example, titles A, B, C with values 5, 10 give row values 5, 10 and null.
     */
    fun buildTechModels(target: MutableList<TechModel>, values: Array<Int>?, defaults: Array<Int>?, titles: Array<String>, colors: Array<Int>?) {
        titles.forEachIndexed { index, title ->
            target += TechModel(
                title,
                values?.getOrNull(index),
                defaults?.getOrNull(index),
                colors?.getOrNull(index),
            )
        }
    }

    /**
     * Ten types have an explanation string. The null returned for the rest drives both
     * showTechTip's early return and the drawable removal in initView.
     */
    fun getTipResId(targetType: Int): Int? {
        return when (targetType) {
            0 -> R.string.qo_kline_discripe_BOLL
            1 -> R.string.qo_kline_discripe_KDJ
            2 -> R.string.qo_kline_discripe_MACD
            3 -> R.string.qo_kline_discripe_DMA
            4 -> R.string.qo_kline_discripe_RSI
            8 -> R.string.qo_kline_discripe_WR
            14 -> R.string.qo_kline_discripe_BRAR
            190 -> R.string.qo_kline_discripe_MA
            17 -> R.string.qo_kline_discripe_SAR
            18 -> R.string.qo_kline_discripe_EMA
            else -> null
        }
    }

    /**
     * Any unlisted type, including 12 (VOL MA), falls to the VOL name, so this never returns null.
     */
    fun getNameResId(targetType: Int): Int {
        return when (targetType) {
            17 -> R.string.qo_kline_tran_SAR
            6 -> R.string.qo_kline_tran_CR
            7 -> R.string.qo_kline_tran_VR
            0 -> R.string.qo_kline_tran_BOLL
            18 -> R.string.qo_kline_tran_EMA
            1 -> R.string.qo_kline_tran_KDJ
            2 -> R.string.qo_kline_tran_MACD
            4 -> R.string.qo_kline_tran_RSI
            5 -> R.string.qo_kline_tran_DMI
            14 -> R.string.qo_kline_tran_BRAR
            11 -> R.string.qo_kline_tran_OBV
            13 -> R.string.qo_kline_tran_AMO
            3 -> R.string.qo_kline_tran_DMA
            190 -> R.string.qo_kline_tran_MA
            8 -> R.string.qo_kline_tran_WR
            else -> R.string.qo_kline_tran_VOL
        }
    }

    @Keep
    data class TechModel(
        var name: String,
        var value: Int?,
        var defaultValue: Int?,
        var dotColor: Int?,
    )

    companion object
}
