/*
 * Handles a completed entry from VerifyTradePasswordDialog. A non-empty 8-character value starts
 * verification through a new TradeFingerprintManager, and anything else only shows a toast. Lock
 * outcomes go to a LockStateCallback built from the same shared refs. The trailing lambda passed
 * to verifyPassword closes the dialog through finishUnlock, and onVerifyStart is raised before
 * verification begins.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.widget.VerifyTradePasswordDialog
import app.ui.ToastHelper
import app.user.UserSession
import app.trade.fingerprint.TradeFingerprintManager
import kotlin.jvm.internal.Ref

class PasswordInputListener(
    private val activity: Activity,
    private val listener: TradeUnlockDialogs.TradeUnlockListener?,
    private val dialogRef: Ref.ObjectRef<AlertDialog>,
    private val passwordDialogRef: Ref.ObjectRef<VerifyTradePasswordDialog>,
    private val errorTextRef: Ref.ObjectRef<TextView>
) : VerifyTradePasswordDialog.PasswordListener {

    override fun onPasswordEntered(password: String?) {
        // TextUtils.isEmpty also covers null, so the !! that follows cannot throw; a 7- or
        // 9-character entry falls to the toast branch.
        if (!TextUtils.isEmpty(password) && password!!.length == 8) {
            listener?.onVerifyStart()
            UserSession.setLoginType(0)
            val tradeService = TradeFingerprintManager()
            // Each entry gets its own manager instance, wrapped in a fresh ref because
            // LockStateCallback reads it through Ref.ObjectRef.
            val lockCallback = LockStateCallback(
                Ref.ObjectRef<TradeFingerprintManager>().apply { element = tradeService },
                activity,
                dialogRef,
                listener,
                passwordDialogRef,
                errorTextRef
            )

            tradeService.verifyPassword(activity, 0, password, lockCallback) {
                finishUnlock(dialogRef, listener, activity,passwordDialogRef)
            }
        } else {
            ToastHelper.showToast(activity,R.string.tra_pwd_invalid)
        }
    }

    companion object {
        /**
         * This is the shared closing sequence. It dismisses the dialog, hides the keyboard for the
         * password widget, then reports success before finished, so listeners always see
         * onUnlockSuccess first.
         */
        fun finishUnlock(
            bsDialog: Ref.ObjectRef<AlertDialog>,
            onTradeUnlockListener: TradeUnlockDialogs.TradeUnlockListener?,
            activity: Activity,
            verifyTradePassword: Ref.ObjectRef<VerifyTradePasswordDialog>
        ) {
            bsDialog.element?.dismiss()
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(verifyTradePassword.element?.windowToken, 0)
            onTradeUnlockListener?.onUnlockSuccess()
            onTradeUnlockListener?.onUnlockFinished()
        }
    }
}
