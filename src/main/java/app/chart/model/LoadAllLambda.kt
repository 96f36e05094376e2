package app.chart.model

import app.indicator.IndicatorCalculator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/** 当 [tasks] 与 [IndicatorManagerBase.items] 都不为空时，计算全部数据范围内的指标，完成后以 -1 通知观察者刷新。 */
suspend fun CoroutineScope.loadAll(tasks: List<IndicatorCalculator<*>>, owner: IndicatorManagerBase) {
    // If either list is empty, nothing is computed and observers are not notified.
    if (tasks.isNotEmpty() && owner.items.isNotEmpty()) async {
        owner.computeInRange(0, owner.items.size - 1, tasks) { owner.setupStep(-1) }
    }.await()
}
