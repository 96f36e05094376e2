/*
 * Shows the stored trade volumes, padded by fillEmptyVolumesOf, in the level adapter, and enables
 * subscription only after that initial fill.
 */
package app.quote.handicap

import com.braritor.quotes.detail.fragment.EthTardeDetailLevelFragment

class LevelDataLoader(private val fragment: EthTardeDetailLevelFragment) {

    suspend fun load() {
        fragment.volumeAdapter.setNewData(
            fragment.fillEmptyVolumesOf(fragment.tradeVolumes)
        )
        fragment.setSubscribeEnabled(true)
    }
}
