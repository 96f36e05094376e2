/*
 * Runs every calculator at calculatedIndex alone, then updates open states and calls setupStep.
 */
package app.chart.model

internal suspend fun IndicatorManagerBase.computeAll(calculatedIndex: Int) = computeInRange(calculatedIndex, calculatedIndex, calculators.values) {
    updateOpenStates()
    setupStep(calculatedIndex)
}
