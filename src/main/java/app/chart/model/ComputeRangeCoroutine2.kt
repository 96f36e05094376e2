/*
 * Recomputes all calculators over diff items starting at start, then calls computeStep(diff).
 */
package app.chart.model

class ComputeRangeCoroutine2(
    private val scheduler: IndicatorManagerBase,
    private val diff: Int
) {
    suspend operator fun invoke() {
        val start = if (scheduler.items.isEmpty()) 0
        else minOf(scheduler.items.size - 1, 0)
        // For diff 3 from start 0 the inclusive range is 0 to 2.
        val end = start + diff - 1
        scheduler.computeInRange(start, end, scheduler.calculators.values) {
            scheduler.computeStep(diff)
        }
    }
}
