package app.chart.model

import app.indicator.IndicatorCalculator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.syncEntries(indicatorManager: IndicatorManagerBase)
{
    // reset calculator internal status and check indicator name change
    val reset = mutableListOf<IndicatorCalculator<*>>()
    indicatorManager.calculators.forEach { (entryID, calculator) ->
        calculator.reset()

        // check indicator name
        val name = indicatorManager.names[entryID]
        // A first-seen entry records its calculator's name and is reloaded; a known entry reloads
        // only when the name changed.
        if (name == null) {
            indicatorManager.names[entryID] = calculator.name
            reset.add(calculator)
        } else if (calculator.name != name) {
            reset.add(calculator)
        }
    }

    // Loading runs in a child coroutine, so this returns before the reload finishes.
    launch {
        // reload the changed calculators and the new entries
        loadAll(reset, indicatorManager)
    }
}
