/*
 * Runs calculators over indices 0 through calculatedIndex - 1, then calls updateOpenStates and
 * finishStep.
 */
package app.chart.model

internal suspend fun IndicatorManagerBase.computeLast(calculatedIndex: Int) {
    computeInRange(0, calculatedIndex - 1, calculators.values) {
        updateOpenStates()
        finishStep(calculatedIndex)
    }
}
