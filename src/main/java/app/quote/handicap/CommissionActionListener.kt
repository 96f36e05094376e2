/*
 * When the dialog is confirmed, the commission at a fixed adapter position is cancelled through
 * the fragment's view model. Dismissing the dialog with cancel does nothing.
 */
package app.quote.handicap

import androidx.fragment.app.FragmentActivity
import com.braritor.quotes.detail.fragment.EthTodayTradeCommisionFragment
import app.dialog.TradeUnlockDialogs

class CommissionActionListener(
    private val fragment: EthTodayTradeCommisionFragment,
    private val activity: FragmentActivity,
    private val position: Int
) : TradeUnlockDialogs.MessageDialogListener {

    override fun onConfirm() {
        val model = fragment.mViewModel
        // The row is read only when the user confirms, so position must still match the intended
        // row at that point; if the list has become shorter than position, indexing throws.
        val commission = fragment.adapter.data[position]
        model.cancelEntrust(activity, commission)
    }

    override fun onCancel() {
    }
}
