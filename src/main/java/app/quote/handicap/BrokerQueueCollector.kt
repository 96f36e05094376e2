/*
 * Each emitted broker-queue list replaces the contents of the fragment's sellAdapter. emit only
 * delegates to updateBrokerQueue, so calling either one has the same effect.
 */
package app.quote.handicap

import com.braritor.quotes.detail.bean.BrokerQueueData
import com.braritor.quotes.detail.fragment.EthTradeBrokerFragment
import kotlinx.coroutines.flow.FlowCollector

class BrokerQueueCollector(private val fragment: EthTradeBrokerFragment) : FlowCollector<List<BrokerQueueData>> {

    override suspend fun emit(value: List<BrokerQueueData>) {
        updateBrokerQueue(value)
    }

    suspend fun updateBrokerQueue(list: List<BrokerQueueData>) {
        fragment.sellAdapter.setNewData(list)
    }
}
