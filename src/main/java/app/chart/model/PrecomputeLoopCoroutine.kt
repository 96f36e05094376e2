/*
 * Fans out indicator precomputation: each calculator gets its own coroutine in the caller's scope,
 * computes its index range and sends itself on the channel. The function then waits for one
 * message per calculator, closes the channel and posts onComplete to the main dispatcher.
 */
package app.chart.model

import app.indicator.IndicatorCalculator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.precomputeLoop(
    manager: IndicatorManagerBase,
    start: Int,
    end: Int,
    calculators: Collection<IndicatorCalculator<*>>,
    channel: Channel<IndicatorCalculator<*>>,
    startTime: Long,
    onComplete: (() -> Unit)?
) {
    // With no items it returns at once, so onComplete is never called.
    if (manager.items.isEmpty()){
        return
    }
    " ------------------- start  preCaculate start : $start  end $end  thread : ${Thread.currentThread().name} -------------------"
    // Each calculator runs in its own coroutine and reports back through the channel when done.
    calculators.forEach {
        launch {
            // Extends end by minCount but clamps to the last item, e.g. end 10 and minCount 3 give
            // 13, or 7 with 8 items.
            val compensation = minOf(it.minCount + end, manager.items.lastIndex)
            " preCaculate start running: $it  ${Thread.currentThread().name}  start $start  compensation $compensation"
            for (index in start..compensation) {
                it.calculate(manager.items, index)
            }
            channel.send(it)
        }
    }
    // Suspends until each calculator has reported, in completion order.
    repeat(calculators.size) {
        val calculator = channel.receive()
        " ------------------- preCaculate Receive:  $calculator  ${Thread.currentThread().name}   costTime: ${System.currentTimeMillis() - startTime}  -------------------"
    }
    channel.close()
    launch(Dispatchers.Main) { onComplete?.invoke() }
}
