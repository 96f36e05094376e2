/*
 * Cancels one commission entry when the unlock message dialog is confirmed; the dialog's cancel
 * does nothing.
 */
package app.trade.listener

import androidx.fragment.app.FragmentActivity
import app.dialog.TradeUnlockDialogs
import com.braritor.litemainmodule.fragment.TodayCommissionFragment

class TodayCommissionCallback(
    private val commissionFragment: TodayCommissionFragment,
    private val activity: FragmentActivity,
    private val position: Int
) : TradeUnlockDialogs.MessageDialogListener {

    override fun onConfirm() {
        // The entry is looked up by position only at confirm time, so it reflects the adapter's
        // data at that moment.
        commissionFragment.accessViewModel()
            .cancelEntrust(activity, commissionFragment.accessAdapter().data[position])
    }

    override fun onCancel() {
    }

}
