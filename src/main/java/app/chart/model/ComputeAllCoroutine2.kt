/*
 * Recomputes every calculator for the single index startIndex, then calls setupStep(startIndex).
 */
package app.chart.model

class ComputeAllCoroutine2(
    private val scheduler: IndicatorManagerBase,
    private val startIndex: Int
) {
    suspend operator fun invoke() {
        scheduler.computeInRange(
            startIndex, startIndex, scheduler.calculators.values
        ) {
            scheduler.setupStep(startIndex)
        }
    }
}
