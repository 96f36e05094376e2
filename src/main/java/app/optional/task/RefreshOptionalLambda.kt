/*
 * Builds a suspend task that replaces the view model's optionalInfos with what getStocks returns
 * for it.
 */
package app.optional.task

import com.braritor.quotes.optional.viewmodel.OptionalViewModel
import kotlinx.coroutines.CoroutineScope

fun refreshOptionalAction(viewModel: OptionalViewModel): suspend CoroutineScope.() -> Unit = { viewModel.optionalInfos.value = OptionalViewModel.getStocks(viewModel) }
