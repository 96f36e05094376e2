/*
 * Resets every calculator, collects those whose key has no recorded name or whose name differs
 * from the recorded one, and recomputes all items for just those in a background job that ends
 * with setupStep(-1). Only unseen keys get their name recorded here.
 */
package app.chart.model

import app.indicator.IndicatorCalculator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CollectChangedCoroutine(
    private val scheduler: IndicatorManagerBase
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val changedCalculators = mutableListOf<IndicatorCalculator<*>>()
        scheduler.calculators.forEach { (key, value) ->
            value.reset()
            val existingName = scheduler.names[key]
            when (existingName) {
                null -> {
                    scheduler.names[key] = value.getName()
                    changedCalculators.add(value)
                }

                value.getName() -> { // 名称相同，跳过
                }

                else -> {
                    changedCalculators.add(value)
                }
            }
        }
        // invoke returns as soon as this job is launched, not when it finishes, and runCatching
        // swallows any failure inside it.
        scope.launch {
            runCatching {
                if (changedCalculators.isNotEmpty() && scheduler.items.isNotEmpty()) {
                    async {
                        val end = scheduler.items.size - 1
                        scheduler.computeInRange(0, end, changedCalculators) {
                            scheduler.setupStep(-1)
                        }
                    }.await()
                }
            }
        }
    }
}
