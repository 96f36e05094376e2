/*
 * Holds the chart's items together with indicator calculators keyed by type and their last
 * recorded names, and runs indicator work on its own SupervisorJob scope. The parent's three color
 * setters are redirected to launch computeLast, computeRange or computeAll. finishStep,
 * computeStep and setupStep reach the parent's original setters once computing is done.
 * computeInRange moves work to Dispatchers.Default. Calculators are created during construction.
 */
package app.chart.model

import app.chart.indicator.ChartConfigHolder
import app.indicator.AmoMa
import app.indicator.IndicatorCalculator
import app.indicator.KdjZeroIndicator
import app.indicator.KlineEmaIndicator
import app.indicator.MacdIndicator
import app.indicator.RsiIndicator
import app.indicator.VolmaIndicator
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 指标管理器
 */
abstract class IndicatorManagerBase : AbstractItemList<CandleStats>(), CoroutineScope {
    /**
     * SupervisorJob keeps one failed job from cancelling its siblings.
     */
    private val scope = CoroutineScope(SupervisorJob())
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    // 忽略协程中抛出的异常
    val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    val calculators = ConcurrentHashMap<Int, IndicatorCalculator<*>>()
    val names = ConcurrentHashMap<Int, String>()

    override fun setTextColor(id: Int) {
        launch { computeLast(id) }
    }


    override fun setBorderColor(id: Int) {
        launch { computeRange(id) }
    }

    override fun setFillColor(id: Int) {
        launch { computeAll(id) }
    }

    /** Notifies the observers through the parent's implementation once computing is done. */
    internal fun finishStep(id: Int) = super.setTextColor(id)

    internal fun computeStep(id: Int) = super.setBorderColor(id)

    internal fun setupStep(id: Int) = super.setFillColor(id)

    /**
     * This block must stay after the map declarations, or initCalculators would run while
     * calculators is still null.
     */
    init {
        initCalculators()
    }

    suspend fun computeInRange(
        prevEnd: Int,
        currEnd: Int,
        calculeList: Collection<IndicatorCalculator<*>>,
        onCompleteCallback: () -> Unit
    ) {
        withContext(Dispatchers.Default) {
            launchSync(this@IndicatorManagerBase, calculeList, currEnd, prevEnd, onCompleteCallback)
        }
    }

    fun loadAll() {
        launch { syncEntries(this@IndicatorManagerBase) }
    }

    fun updateOpenStates() {
        val len = items.size
        if (len <= 0) return
        for (i in 0 until len) {
            // Each item opens at the previous close and item 0 keeps its own open, so closes of 10
            // and 12 give item 1 an open of 10.
            if (i > 0) items[i].setOpen(items[i - 1].iClose())
        }
    }

    private fun initCalculators() {
        val types = ChartConfigHolder.config.periodSet.toMutableList()
        types.add(13)
        types.forEach { ctype ->
            var typeCalculator0: IndicatorCalculator<*>? =
                calculators[ctype]
            // Types other than 1, 2, 4, 12 and 13 leave this null, so no calculator is stored for
            // them.
            if (typeCalculator0 == null) {
                when (ctype) {
                    1 -> typeCalculator0 = KdjZeroIndicator.refresh()
                    2 -> typeCalculator0 = MacdIndicator.refresh()
                    4 -> typeCalculator0 = RsiIndicator.refresh()
                    12 -> typeCalculator0 = VolmaIndicator.reloaded()
                    13 -> typeCalculator0 = AmoMa.refresh()
                }
                typeCalculator0?.apply {
                    calculators[ctype] = this
                    names[ctype] = this.getName()
                }
            }
            // This runs on each pass and adds no names entry, so CollectChangedCoroutine records
            // the name for key 190 and treats it as changed on its first pass.
            calculators[190] = KlineEmaIndicator.refresh()
        }
    }
}
