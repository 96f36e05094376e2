/*
 * Cancels one order when the unlock message dialog is confirmed; dismissing it through cancel does
 * nothing.
 */
package app.trade.listener

import app.dialog.TradeUnlockDialogs
import com.braritor.litecommonlib.data.OrderListBean
import com.braritor.litemainmodule.fragment.OrderListFragment

class OrderListCallback(
    private val orderFragment: OrderListFragment,
    private val orderBean: OrderListBean
) : TradeUnlockDialogs.MessageDialogListener {
    override fun onConfirm() {
        // Throws NullPointerException if getViewModel returns null.
        orderFragment.getViewModel()!!.cancelOrder(orderBean)
    }

    override fun onCancel() {
    }
}
