/*
 * On the main dispatcher, each pushed batch is appended to the fragment's tradeVolumes buffer and
 * trimmed to the newest selectedSize entries. The padded result is diffed into the volume adapter,
 * and the buffer is then reset to the trimmed list, so it holds at most selectedSize entries
 * between batches.
 */
package app.quote.handicap

import com.braritor.quotes.detail.adapter.TradeDetailVolumeDiffCallBack
import com.braritor.quotes.detail.fragment.EthTardeDetailLevelFragment
import com.braritor.server.data.TradeVolume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class LevelVolumeCollector(private val fragment: EthTardeDetailLevelFragment) :
    FlowCollector<List<TradeVolume>> {

    override suspend fun emit(value: List<TradeVolume>) {
        collectLevelVolumes(value)
    }

    suspend fun collectLevelVolumes(volumes: List<TradeVolume>) {
        // emit returns as soon as this job is launched, and the buffer and adapter are updated
        // later on the main thread.
        fragment.viewModel.launch(Dispatchers.Main) {
            fragment.tradeVolumes.addAll(volumes)
            // Keep only the newest entries for the selected size
            val list = fragment.tradeVolumes.takeLast(fragment.selectedSize).toMutableList()
            fragment.volumeAdapter.setNewDiffData(
                TradeDetailVolumeDiffCallBack(
                    fragment.fillEmptyVolumesOf(list)
                ), true
            )
            // takeLast produced a separate copy, so clearing the buffer leaves list intact. For
            // example, 30 held plus 15 new with a selectedSize of 20 keeps entries 26 to 45.
            fragment.tradeVolumes.clear()
            fragment.tradeVolumes.addAll(list)
        }
    }
}
