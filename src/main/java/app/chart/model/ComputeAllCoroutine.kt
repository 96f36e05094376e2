package app.chart.model

/**
 * Range covers only calculatedIndex; open states update before setupStep.
 */
internal suspend fun IndicatorManagerBase.computeAll(calculatedIndex: Int) = runComputeInRange(calculatedIndex, calculatedIndex, calculators.values) {
    runUpdateOpenStates()
    setupStep(calculatedIndex)
}
