/*
 * Keeps one indicator calculator per configured ID and recomputes their values over the candle
 * items whenever the list grows, changes or is refreshed. Construction fills the calculator map
 * from the chart config. Append and replace notifications then compute the affected index range on
 * the default dispatcher over a snapshot of the items, and only afterwards hand the notification
 * to the parent on the main thread. Every launch runs in a scope under a SupervisorJob, so one
 * failing computation does not cancel the others.
 */
package app.chart.model

import app.chart.indicator.ChartConfigHolder
import app.indicator.AmoMa
import app.indicator.BollIndicator
import app.indicator.BrarIndicator
import app.indicator.CciIndicator
import app.indicator.CrIndicator
import app.indicator.DmaIndicator
import app.indicator.DmiIndicator
import app.indicator.EmaIndicator
import app.indicator.IndicatorCalculator
import app.indicator.KdjIndicator
import app.indicator.KlineEmaIndicator
import app.indicator.MacdIndicator
import app.indicator.ObvIndicator
import app.indicator.RsiIndicator2
import app.indicator.SarIndicator
import app.indicator.VolmaIndicator
import app.indicator.VrIndicator
import app.indicator.WrIndicator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 管理各指标的计算任务 [tasks]，并在自身的协程作用域内调度计算。 */
class TaskScheduler : AbstractItemList<CandleData>(), CoroutineScope {
    /**
     * Has no backing field, so reading it before scope is initialised is never attempted by the
     * code shown.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // 自身的协程作用域和异常处理器
    private val scope = CoroutineScope(SupervisorJob())
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /** key 为指标 ID，value 为对应的指标计算器。 */
    private val tasks = ConcurrentHashMap<Int, IndicatorCalculator<*>>()

    /** 指标 ID 对应的指标名称。 */
    private val taskNames = ConcurrentHashMap<Int, String>()

    /**
     * Runs after tasks and taskNames are initialised, because property initialisers and init
     * blocks execute in declaration order.
     */
    init {
        loadTasks()
    }

    /** 计算追加的 [ID] 根 K 线的指标，再在主线程执行父类的实现。 */
    override fun setBorderColor(ID: Int) {
        // ID is the count of appended candles. Example: 100 items and ID 3 give start 97, so
        // indices 97..99 are computed.
        val start = items.size - ID
        launch { processRange(start, items.size - 1, tasks.values) { super.setBorderColor(ID) } }
    }

    /** 计算替换的第 [ID] 根 K 线的指标，再在主线程执行父类的实现。 */
    override fun setFillColor(ID: Int) {
        // its observers are chart views, which only the main thread may touch: processRange calls back there
        launch { processRange(ID, ID, tasks.values) { super.setFillColor(ID) } }
    }

    /** 在后台线程中计算 [calculators] 在给定索引范围内的值，完成后在主线程回调 [onComplete]。 */
    suspend fun processRange(startIndex: Int, endIndex: Int, calculators: Collection<IndicatorCalculator<*>>, onComplete: () -> Unit) {
        // withContext suspends until its child launches finish, including the main-thread
        // callback.
        withContext(Dispatchers.Default) {
            launch(exceptionHandler) {
                // Each calculator sees every index in ascending order before the next calculator
                // starts; endIndex is inclusive. They read a snapshot, so items appended or replaced
                // meanwhile do not change the list they read.
                val snapshot = CopyOnWriteArrayList(items)
                for (calculator in calculators) for (index in startIndex..endIndex) calculator.calculate(snapshot, index)
                launch(Dispatchers.Main) { onComplete() }
            }
        }
    }

    /** 重新计算全部任务。 */
    fun refresh() {
        // With no items the range is 0..-1 and is empty, so nothing is computed.
        launch { processRange(0, items.size - 1, tasks.values) {} }
    }

    fun loadTasks() {
        // The two ID lists are concatenated. An ID that appears twice is handled once, because the
        // null check below skips it the second time.
        val config = ChartConfigHolder.config.rsiOffsets.toMutableList().apply{ addAll(ChartConfigHolder.config.labelOptions)}
        config.forEach { ID ->
            if(tasks[ID] == null){
                // IDs without a branch, such as 9, 15 or 16, yield null and get no calculator.
                val indicatorInstance: IndicatorCalculator<*>? = when (ID) {
                    0 -> BollIndicator.refresh()
                    1 -> KdjIndicator.refresh()
                    2 -> MacdIndicator.refresh()
                    3 -> DmaIndicator.refresh()
                    4 -> RsiIndicator2.reloaded()
                    5 -> DmiIndicator.refresh()
                    6 -> CrIndicator.refresh()
                    7 -> VrIndicator.reloaded()
                    8 -> WrIndicator.reloaded()
                    10 -> CciIndicator.refresh()
                    11 -> ObvIndicator.refresh()
                    12 -> VolmaIndicator.reloaded()
                    13 -> AmoMa.refresh()
                    14 -> BrarIndicator.refresh()
                    17 -> EmaIndicator.refresh()
                    18 -> SarIndicator.reloaded()
                    else -> null
                }
                if (indicatorInstance != null) {
                    tasks[ID] = indicatorInstance
                    taskNames[ID] = indicatorInstance.name
                }
            }
            // This sits inside the loop, so it is reassigned once per config ID and is never set
            // when the config lists are empty.
            tasks[190] = KlineEmaIndicator.refresh()
        }
    }
}
