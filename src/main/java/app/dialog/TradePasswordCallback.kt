/*
 * Turns a BindResultCallback result into dialog and listener actions for the flow that
 * LockStateCallback.onSuccess starts.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.braritor.litecommonlib.widget.VerifyTradePasswordDialog
import app.trade.callback.BindResultCallback
import kotlin.jvm.internal.Ref

class TradePasswordCallback(
    private val dialogRef: Ref.ObjectRef<AlertDialog>,
    private val listener: TradeUnlockDialogs.TradeUnlockListener?,
    private val activity: Activity,
    private val passwordDialogRef: Ref.ObjectRef<VerifyTradePasswordDialog>
) : BindResultCallback {

    override fun onSuccess() {
        dialogRef.element?.dismiss()
        // The dialog is dismissed even with no listener, but hiding the keyboard and both
        // notifications happen only when one is set.
        listener?.let {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(passwordDialogRef.element?.windowToken, 0)
            it.onUnlockSuccess()
            it.onUnlockFinished()
        }
    }

    override fun onFail() {
        // Unlike onSuccess, a null listener here also skips the dismissal and the reset.
        listener?.let {
            dialogRef.element?.dismiss()
            passwordDialogRef.element!!.reset()
            it.onUnlockFinished()
        }
    }

    override fun onWeb() {
        // The dialog stays open and is handed to TradeUnlockDialogs with the listener, so
        // dualVerifyEvent can close it and report later; the listener thus gets onUnlockFinished
        // here and again from that event.
        TradeUnlockDialogs.setCurrentDialog(dialogRef.element)
        TradeUnlockDialogs.setOnUnLockTradeUnlockListener(listener)
        passwordDialogRef.element!!.reset()
        listener?.onUnlockFinished()
    }
}
