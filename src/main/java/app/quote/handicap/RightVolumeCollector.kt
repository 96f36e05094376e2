/*
 * Follows the same flow as the level collector but with a fixed cap of 40. Each batch is appended
 * to volumes on Dispatchers.Main, the newest 40 are diffed into the adapter, the buffer is reset
 * to those 40, and the view then scrolls to the bottom.
 */
package app.quote.handicap

import com.braritor.quotes.detail.adapter.TradeDetailVolumeDiffCallBack
import com.braritor.quotes.detail.fragment.EthTradeDetailVolumeRightFragment
import com.braritor.server.data.TradeVolume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class RightVolumeCollector(private val fragment: EthTradeDetailVolumeRightFragment) : FlowCollector<List<TradeVolume>> {

    override suspend fun emit(value: List<TradeVolume>) {
        collectRightVolumes(value)
    }

    suspend fun collectRightVolumes(volumes: List<TradeVolume>) {
        fragment.viewModel.launch(Dispatchers.Main) {
            fragment.volumes.addAll(volumes)
            // Keep only the newest 40 entries
            val list = fragment.volumes.takeLast(40)
            fragment.adapter.setNewDiffData(TradeDetailVolumeDiffCallBack(list), true)
            // list is a new copy made by takeLast, so clearing volumes does not empty it. For
            // example, 35 held plus 10 new leaves entries 6 to 45.
            fragment.volumes.clear()
            fragment.volumes.addAll(list)
            fragment.scrollToBottom()
        }
    }
}
