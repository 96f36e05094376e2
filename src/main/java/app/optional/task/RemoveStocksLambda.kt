/*
 * Builds a suspend task that passes each stock to updateOptionalStock, then re-sorts once using
 * the view model's current sort group and status; a null list skips both steps.
 */
package app.optional.task

import com.braritor.quotes.optional.model.OptionalStock
import com.braritor.quotes.optional.viewmodel.OptionalStockManager
import com.braritor.quotes.optional.viewmodel.OptionalViewModel
import kotlinx.coroutines.CoroutineScope

fun batchRemoveAction(stocks: List<OptionalStock>?, viewModel: OptionalViewModel): suspend CoroutineScope.() -> Unit = {
    if (stocks != null) {
        stocks.forEach { stock -> OptionalStockManager.updateOptionalStock(stock) }
        viewModel.sortList(viewModel.sortGroup, viewModel.sortStatus)
    }
}
