/*
 * This works like the sell-side collector, but each emitted broker-queue list replaces the rows in
 * the fragment's buyAdapter instead. emit and updateBrokerSideQueue behave identically.
 */
package app.quote.handicap

import com.braritor.quotes.detail.bean.BrokerQueueData
import com.braritor.quotes.detail.fragment.EthTradeBrokerFragment
import kotlinx.coroutines.flow.FlowCollector

class BrokerQueueSideCollector(private val fragment: EthTradeBrokerFragment) : FlowCollector<List<BrokerQueueData>> {

    override suspend fun emit(value: List<BrokerQueueData>) {
        updateBrokerSideQueue(value)
    }

    suspend fun updateBrokerSideQueue(list: List<BrokerQueueData>) {
        fragment.buyAdapter.setNewData(list)
    }
}
