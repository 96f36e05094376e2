/*
 * Builds a suspend task that sets the given list as the view model's optionalInfos value when the
 * task runs.
 */
package app.optional.task

import com.braritor.quotes.optional.model.OptionalInfo
import com.braritor.quotes.optional.viewmodel.OptionalViewModel
import kotlinx.coroutines.CoroutineScope

fun setStocksAction(viewModel: OptionalViewModel, list: ArrayList<OptionalInfo>): suspend CoroutineScope.() -> Unit = { viewModel.optionalInfos.value = list }
