/*
 * Computes the indices before calculatedIndex, then updates open states and calls computeStep.
 */
package app.chart.model

internal suspend fun IndicatorManagerBase.computeRange(calculatedIndex: Int) {
    val startIndex = if (items.isEmpty()) 0 else minOf(items.lastIndex, 0)
    // Covers calculatedIndex positions from startIndex, e.g. start 0 and calculatedIndex 5 give
    // 0..4.
    val endIndex = calculatedIndex + startIndex - 1
    computeInRange(startIndex, endIndex, calculators.values) {
        updateOpenStates()
        computeStep(calculatedIndex)
    }
}
