/*
 * Parses each row of a quote-details response into a quote object by position, putting cell idx
 * into the field stockFieldIds[idx] up to the shorter of the two lists. It posts every quote whose
 * asset id matches the stock being shown to stockLiveData2.
 */
package app.quote.detail.task

import com.braritor.litecommonlib.http.databean.QuoDetailsBean
import com.braritor.quotes.detail.model.EthSingleMinuteViewModel
import com.braritor.quotes.optional.viewmodel.OptionalStockManager
import kotlin.math.min

/**
 *解析行情数据
 */
fun SingleMinuteUpdater(bean: QuoDetailsBean?, model: EthSingleMinuteViewModel) {
    bean?.data?.forEach { data ->
        val quote = OptionalStockManager.getStockProxy().newInstance()
        val byProxyMinLen = min(data.size, EthSingleMinuteViewModel.stockFieldIds.size)
        if (byProxyMinLen > 0) {
            for (idx in 0 until byProxyMinLen) {
                // Each cell is cast to String, so a non-string cell throws ClassCastException, and
                // this function does not catch it.
                OptionalStockManager.getStockProxy().inject(
                    quote,
                    EthSingleMinuteViewModel.stockFieldIds[idx],
                    data[idx] as String
                )
            }
        }
        // A null current stock value only matches a quote whose assetid is also null.
        if (quote.assetid == model.getStockLiveData().value?.assetId) {
            model.stockLiveData2.postValue(quote)
        }
    }
}
