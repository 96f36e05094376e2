package app.chart.model

class ComputeAllCoroutine2(
    private val scheduler: TaskScheduler,
    private val startIndex: Int
) {
    suspend operator fun invoke() {
        // Recomputes only the single index startIndex, using all calculators.
        scheduler.runBatch(
            startIndex, startIndex, scheduler.mCaculators.values
        ) {
            scheduler.callSuperRemoved(startIndex)
        }
    }
}
