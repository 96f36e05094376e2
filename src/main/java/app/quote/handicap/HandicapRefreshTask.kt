package app.quote.handicap

import com.braritor.quotes.detail.fragment.EthTradeFileFragment

class HandicapRefreshTask(
    private val fragment: EthTradeFileFragment,
    private val index: Int
) {

    suspend fun refresh() {
        // The first argument is true for the bid view and false for the ask view.
        fragment.binding.bidHandicapView.setData(
            true,
            fragment.preclose,
            index,
            fragment.isHk,
            fragment.bidItems
        )
        fragment.binding.askHandicapView.setData(
            false,
            fragment.preclose,
            index,
            fragment.isHk,
            fragment.askItems
        )
        // bidItems and askItems must each hold at least one entry, because index 0 is read.
        fragment.updateRatio(fragment.bidItems[0].commission, fragment.askItems[0].commission)
    }
}
