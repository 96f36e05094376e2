/*
 * A Boolean callback that posts "commit" to the view model's tradeActionLiveData, whatever the
 * flag is.
 */
package app.trade.presenter

import com.braritor.litemainmodule.viewmodel.StockTradeViewModel

class StockTradeCommitCallback(val viewModel: StockTradeViewModel) : (Boolean) -> Unit {
    fun postCommit(boolean: Boolean) {
        // postValue can be called off the main thread; observers receive the value later on the
        // main thread.
        viewModel.tradeActionLiveData.postValue("commit")
    }

    override fun invoke(p1: Boolean) {
        postCommit(p1)
    }
}
