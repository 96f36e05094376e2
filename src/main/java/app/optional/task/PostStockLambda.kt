/*
 * Builds a suspend task that posts the stock to the LiveData registered under the key; if the key
 * is not registered, nothing is posted.
 */
package app.optional.task

import com.braritor.quotes.optional.viewmodel.OptionalStockManager
import com.braritor.server.data.Stock
import kotlinx.coroutines.CoroutineScope

fun postStockAction(key: String, stock: Stock): suspend CoroutineScope.() -> Unit = {
    OptionalStockManager.liveDataByAssetId[key]?.postValue(stock)
}
