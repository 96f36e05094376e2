package app.chart.model

import app.indicator.IndicatorCalculator
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** 通过协程并行计算 [tasks] 中指定的指标，使用 [Channel] 发送计算完成的指标，当所有指标计算完成后在主线程回调 [callback]。 */
internal suspend fun CoroutineScope.launchSync(owner: IndicatorManagerBase, tasks: Collection<IndicatorCalculator<*>>, firstArg: Int, timeout: Int, callback: (() -> Unit)?) {
    Channel<IndicatorCalculator<*>>().run {
        System.currentTimeMillis()
        synchronized(owner.items) {
            launch(owner.exceptionHandler) {
                if (owner.items.isEmpty()) return@launch
                for (task in tasks) launch {
                    // Example: timeout 3, minCount 20, firstArg 5, 100 items gives indices 3..25;
                    // the range is empty when timeout exceeds the upper bound.
                    // A snapshot: items appended or replaced meanwhile do not change the list it reads.
                    val items = CopyOnWriteArrayList(owner.items)
                    for (selectedIndex in timeout..min(task.minCount + firstArg, items.size - 1)) task.calculate(items, selectedIndex)
                    send(task)
                }
                // Waits for exactly one send per task before closing.
                repeat(tasks.size) { receive() }
                close()
                launch(Dispatchers.Main) { callback?.invoke() }
            }
        }
    }
}
