package app.util

import app.callback2.ResultCallback
import app.dialog.TradeUnlockDialogs

/**
 * Passes the trade unlock dialog's progress to the request's callback: the check starting is its
 * start, a successful unlock asks it to retry the request, and the end of the check is its finish.
 */
class LoginCallback<T>(private val callback: ResultCallback<T>) : TradeUnlockDialogs.TradeUnlockListener {

    override fun onVerifyStart() {
        callback.onStart()
    }

    override fun onUnlockSuccess() {
        callback.onRetry()
    }

    override fun onUnlockFinished() {
        callback.onFinish()
    }
}
