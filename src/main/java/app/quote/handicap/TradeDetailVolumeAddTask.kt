/*
 * Inserts a batch of volumes at the top of the list and refreshes the time index. On the first
 * non-empty load it also scrolls to the end and notifies the view model, then enables
 * subscription.
 */
package app.quote.handicap

import com.braritor.quotes.detail.fragment.EthTradeDetailVolumeFragment
import com.braritor.server.data.TradeVolume

class TradeDetailVolumeAddTask(
    private val fragment: EthTradeDetailVolumeFragment,
    private val volumes: List<TradeVolume>
) {

    suspend fun add() {
        // First non-empty load: scroll to the end afterwards
        val first = fragment.adapter.itemCount == 0 && volumes.isNotEmpty()
        fragment.adapter.addData(0, volumes)
        // A batch smaller than 50 leads to S(false) on refreshLayout; for example, 30 rows trigger
        // it, but exactly 50 do not.
        if (volumes.size < 50) {
            fragment.binding.refreshLayout.S(false)
        }
        fragment.refreshTimeIndex()
        if (first) {
            fragment.binding.recyclerView.scrollToPosition(fragment.adapter.itemCount - 1)
            fragment.viewModel.onInitialDataLoaded()
        }
        fragment.setSubscribeEnabled(true)
    }
}
