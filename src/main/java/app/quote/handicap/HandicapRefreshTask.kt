/*
 * Redraws both sides of the order book. The left layout gets the bid items with the flag true, and
 * the right layout gets the ask items with the flag false. Both share preclose, index and hk, and
 * the first level's commission from each side then goes to updateRatio.
 */
package app.quote.handicap

import com.braritor.quotes.detail.fragment.EthTradeFileFragment

class HandicapRefreshTask(
    private val fragment: EthTradeFileFragment,
    private val index: Int
) {

    suspend fun refresh() {
        fragment.binding.leftFilesLayout.update(
            true,
            fragment.preclose,
            index,
            fragment.hk,
            fragment.bidItems
        )
        fragment.binding.rightFilesLayout.update(
            false,
            fragment.preclose,
            index,
            fragment.hk,
            fragment.askItems
        )
        // Index 0 is the first level of each side, so an empty bid or ask list makes this throw.
        fragment.updateRatio(fragment.bidItems[0].commission, fragment.askItems[0].commission)
    }
}
