/*
 * Parses each row of a quote-details response into a quote object from the view model's stock
 * proxy. It then builds the broker queue for the row whose asset id matches the stock being shown,
 * formats every buy and sell entry, and posts the queue. Cells are injected by position: cell idx
 * goes into the field named at fields[idx], up to the shorter of the two lists. Queue visibility
 * is set before formatting because each entry's format call reads it. The catch wraps the whole
 * loop, so any exception silently ends the update for the remaining rows.
 */
package app.quote.detail.task

import com.braritor.litecommonlib.http.databean.QuoDetailsBean
import com.braritor.quotes.detail.bean.format
import com.braritor.quotes.detail.model.EthEthTradeBrokerViewModel
import app.stock.ui.parseBrokerQueue
import kotlinx.coroutines.CoroutineScope
import kotlin.math.min

/**
 *经纪人队列逻辑处理
 */
suspend fun CoroutineScope.BrokerQueueUpdater(
    bean: QuoDetailsBean?,
    model: EthEthTradeBrokerViewModel
) {
    try {
        bean?.data?.forEach { data ->
            val quote = model.getStockProxy().newInstance()
            val byProxyMinLen = min(data.size, EthEthTradeBrokerViewModel.fields.size)
            if (byProxyMinLen > 0) {
                for (idx in 0 until byProxyMinLen) {
                    model.getStockProxy().inject(
                        quote,
                        EthEthTradeBrokerViewModel.fields[idx],
                        data[idx].toString()
                    )
                }
            }
            if (quote.assetid == model.getStockLiveData().value?.assetId) {
                val broker = quote.parseBrokerQueue()
                // A status of 11 or 12 makes the queue visible; a missing or non-numeric status is
                // treated as 0, which hides it.
                model.setQueueVisible((quote.status?.toIntOrNull() ?: 0).let {
                    it == 11 || it == 12
                })

                broker?.buyQueue?.forEach {
                    it.format(
                        it.flag ?: 0,
                        it.iStocker ?: "",
                        model.isQueueVisible()
                    )
                }
                broker?.sellQueue?.forEach {
                    it.format(
                        it.flag ?: 0,
                        it.iStocker ?: "",
                        model.isQueueVisible()
                    )
                }
                // postValue allows this suspend function to run off the main thread; a null broker
                // is posted as well.
                model.getBrokerQueueLiveData().postValue(broker)
            }
        }
    } catch (e: Throwable) {
    }
}
