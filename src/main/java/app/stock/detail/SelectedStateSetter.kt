/*
 * A function object that copies a Boolean into the selected state of the toolbar add-option icon
 * in the given activity.
 */
package app.stock.detail

import com.braritor.quotes.detail.EthStockDetailActivity

class SelectedStateSetter(private val activity: EthStockDetailActivity) : (Boolean) -> Unit {

    override fun invoke(state: Boolean) {
        setSelectedState(state)
    }

    fun setSelectedState(state: Boolean) {
        activity.binding.toobarLayout.ivAddOption.isSelected = state
    }

}
