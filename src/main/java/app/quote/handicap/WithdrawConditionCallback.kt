/*
 * Handles the result of withdrawing a condition item, and both outcomes hide the loading dialog.
 * On success it posts a sticky WithdrawConditionEvent with the item's assetId and id, removes the
 * item from the list and shows a fixed message. On failure it shows the returned msg instead.
 */
package app.quote.handicap

import com.braritor.litecommonlib.http.databean.ConditionListVo
import com.braritor.quotes.R
import com.braritor.quotes.detail.fragment.EthTradeConditionFragment
import com.valbetor.trade.event.WithdrawConditionEvent
import app.ui.EventBusUtils
import app.ui.ToastHelper

class WithdrawConditionCallback(
    private val fragment: EthTradeConditionFragment,
    private val conditionItem: ConditionListVo
) : (Boolean, String) -> Unit {

    override fun invoke(success: Boolean, msg: String) {
        onWithdrawResult(success, msg)
    }

    fun onWithdrawResult(success: Boolean, msg: String) {
        if (success) {
            fragment.hideLoadingDialog()
            // Because the event is sticky, a subscriber that registers after this post still
            // receives the latest event.
            EventBusUtils.postSticky(
                WithdrawConditionEvent(
                    conditionItem.assetId,
                    conditionItem.getId()
                )
            )
            val adapter = fragment.listAdapter
            // The row is found with indexOf when the result arrives, so whichever row currently
            // holds the item is removed; -1 means the item is absent and nothing is removed.
            val position = adapter.data.indexOf(conditionItem)
            if (position >= 0) adapter.remove(position)
            ToastHelper.showToast(fragment.getActivity(), R.string.trade025)
        } else {
            fragment.hideLoadingDialog()
            ToastHelper.showToastText(fragment.getActivity(), msg)
        }
    }
}
