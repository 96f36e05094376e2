/*
 * Appends each pushed batch to the end of the volume adapter, refreshes the time index and then
 * calls scrollToLatestIfAtBottom. Unlike the capped collectors, it runs in the emitting coroutine
 * and does no trimming.
 */
package app.quote.handicap

import com.braritor.quotes.detail.fragment.EthTradeDetailVolumeFragment
import com.braritor.server.data.TradeVolume
import kotlinx.coroutines.flow.FlowCollector

class TradeVolumeCollector(private val fragment: EthTradeDetailVolumeFragment) : FlowCollector<List<TradeVolume>> {

    override suspend fun emit(value: List<TradeVolume>) {
        addVolumes(value)
    }

    suspend fun addVolumes(list: List<TradeVolume>) {
        fragment.adapter.addData(list)
        fragment.refreshTimeIndex()
        fragment.scrollToLatestIfAtBottom()
    }
}
