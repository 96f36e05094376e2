/*
 * Reacts to the results a TradeFingerprintManager reports through LockCallback while a trade
 * password is checked. The unlock dialog, password widget and error label are shared with the code
 * that built them through Ref.ObjectRef holders, so a dialog cleared elsewhere shows up here as
 * null. Both failure outcomes clear the entered digits and tell the listener the attempt is
 * finished.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.widget.VerifyTradePasswordDialog
import app.trade.callback.LockCallback
import app.trade.fingerprint.TradeFingerprintManager
import kotlin.jvm.internal.Ref

/**
 * 交易锁定状态回调
 */
class LockStateCallback(
    private val tradeServiceRef: Ref.ObjectRef<TradeFingerprintManager>,
    private val activity: Activity,
    private val dialogRef: Ref.ObjectRef<AlertDialog>,
    private val listener: TradeUnlockDialogs.TradeUnlockListener?,
    private val passwordDialogRef: Ref.ObjectRef<VerifyTradePasswordDialog>,
    private val errorTextRef: Ref.ObjectRef<TextView>

) : LockCallback {

    override fun onSuccess() {
        // The TradePasswordCallback built here carries the same refs, so the lock-status result
        // can close this dialog and notify the listener; checkoutTradeLock is called right after
        // on the same manager.
        tradeServiceRef.element!!.verifyLockStatus(
            activity,
            TradePasswordCallback(dialogRef, listener, activity, passwordDialogRef)
        )
        tradeServiceRef.element!!.checkoutTradeLock(activity, "EM0512000000")
    }

    override fun onLockErrer(errorId: String) {
        passwordDialogRef.element?.reset()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(passwordDialogRef.element?.windowToken, 0)
        listener?.onUnlockFinished()
        // Codes E1004 and E1005 leave the dialog open; every other code dismisses it.
        when (errorId) {
            "E1004", "E1005" -> {

            }
            else -> {
                dialogRef.element?.dismiss()
            }
        }
    }

    override fun onLockNum(lockNum: String?) {
        passwordDialogRef.element?.reset()
        errorTextRef.element!!.visibility = View.VISIBLE
        // lockNum must be a non-null integer string; the label is formatted with 5 minus it, so
        // "3" gives "2".
        errorTextRef.element!!.text = String.format(
            activity.getString(R.string.input_error_tv),
            (5.minus(lockNum!!.toInt())).toString()
        )
        listener?.onUnlockFinished()
    }


}
