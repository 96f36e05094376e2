/*
 * Builds a suspend task that sorts the assets with OptionalInfoComparator and passes them to
 * applyGroup with the market and force flag.
 */
package app.optional.task

import com.braritor.quotes.optional.model.OptionalInfo
import com.braritor.quotes.optional.model.Optionals
import com.braritor.quotes.optional.viewmodel.OptionalViewModel
import kotlinx.coroutines.CoroutineScope

fun sortAsscetsAction(
    optionals: Optionals?,
    viewModel: OptionalViewModel,
    market: String,
    force: Boolean
): suspend CoroutineScope.() -> Unit = {
    val stocks = optionals?.assetInfoList?.sortedWith(OptionalInfoComparator<OptionalInfo>())
    OptionalViewModel.applyGroup(viewModel, market, stocks, force)
}
