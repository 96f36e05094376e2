/*
 * Starts precomputeLoop for a fixed index range and calculator set as a background job on the
 * given scope, using the manager's exception handler.
 */
package app.chart.model

import app.indicator.IndicatorCalculator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class ComputeRangeLauncher(
    private val scheduler: IndicatorManagerBase,
    private val startIndex: Int,
    private val endIndex: Int,
    private val calculators: Collection<IndicatorCalculator<*>>,
    private val onCompleteCallback: () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val mChannel = Channel<IndicatorCalculator<*>>()
        val startTime = System.currentTimeMillis()

        // The lock on items is held only while the job is launched, not while the loop runs, and
        // the channel is unbuffered.
        synchronized(scheduler.items) {
            scope.launch(scheduler.exceptionHandler) { precomputeLoop(scheduler, startIndex, endIndex, calculators, mChannel, startTime, onCompleteCallback) }
        }
    }
}
