package app.optional.task

import androidx.lifecycle.MutableLiveData
import com.braritor.quotes.optional.viewmodel.OptionalStockManager
import com.braritor.server.data.Stock
import kotlinx.coroutines.CoroutineScope

/**
 * Does nothing when no LiveData is registered under key.
 */
fun postStockAction(key: String, stock: Stock): suspend CoroutineScope.() -> Unit = {
    val data = OptionalStockManager.liveDataByAssetId[key] as MutableLiveData<Stock>?
    data?.postValue(stock)
}
