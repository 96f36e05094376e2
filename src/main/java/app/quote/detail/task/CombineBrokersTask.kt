/*
 * Loads the sell and buy broker lists for one asset and date interval at the same time, and
 * publishes them as one combined result on the view model's brokers live data. Both fetch tasks
 * run as async children of the given scope. combine() waits for both and then posts a single
 * result, unless a fetch throws.
 */
package app.quote.detail.task

import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.quotes.detail.bean.CombianBrokers
import com.braritor.quotes.detail.model.EthStockClientHoldersViewModel
import app.module.common.core.util.LiveDataUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class CombineBrokersTask(
    private val scope: CoroutineScope,
    private val viewModel: EthStockClientHoldersViewModel,
    private val dateInterval: String,
    private val assetId: String
) {

    suspend fun combine() {
        // Both requests start before either await, so they overlap. An exception from either one
        // is rethrown by await, and then neither post below runs.
        val deferredSell = scope.async { FetchSellBrokersTask(dateInterval, assetId).fetch() }
        val deferredBuy = scope.async { FetchBuyBrokersTask(dateInterval, assetId).fetch() }
        val brokersResult = deferredSell.await();
        val buyBrokersResult = deferredBuy.await();
        if (buyBrokersResult.dataRight() && brokersResult.dataRight() && brokersResult.result != null
            && buyBrokersResult.result != null
        ) {
            val brokers = brokersResult.result!!
            val buyBrokers = buyBrokersResult.result!!
            val combianBrokers = CombianBrokers(brokers, buyBrokers)
            val combianBrokersResult = BaseResult("000000", "", combianBrokers)
            LiveDataUtils.postBaseResult(viewModel.getBrokersLiveData(), combianBrokersResult)
        } else {
            LiveDataUtils.postBaseResult(
                viewModel.getBrokersLiveData(),
                BaseResult("200", "", null)
            )
        }
    }

}
