/*
 * Loads the buffered volumes into the adapter and enables push updates afterwards. Only on the
 * first non-empty load does it scroll to the last row and notify the view model.
 */
package app.quote.handicap

import com.braritor.quotes.detail.fragment.EthTradeDetailVolumeRightFragment

class RightVolumeLoader(private val fragment: EthTradeDetailVolumeRightFragment) {

    suspend fun load() {
        // First non-empty load: scroll to the end afterwards
        val first = fragment.adapter.itemCount == 0 && !fragment.volumes.isEmpty()
        fragment.adapter.setNewData(fragment.volumes)
        if (first) {
            fragment.binding.recyclerView.scrollToPosition(fragment.adapter.itemCount - 1)
            fragment.viewModel.onInitialDataLoaded()
        }
        fragment.setPushEnabled(true)
    }
}
