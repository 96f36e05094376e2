/*
 * Error handler for boolean-result requests with an optional callback. The three session-expiry
 * codes open the session-invalid dialog and end handling. Other AppException causes are toasted,
 * and then the callback, if any, gets false.
 */
package app.optional.group

import app.widget.ToastHelper
import com.braritor.litecommonlib.exception.AppException
import com.valbetor.common.base.BaseApplication

internal class SessionErrorBoolHandler(
    private val callback: ((Boolean) -> Unit)?
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        if (it.throwable is AppException) {
            val appException = (it.throwable as? AppException)
            if (appException != null && (appException.errorCode == "000005" || (appException.errorCode == "-9999") || appException.errorCode == "1006")) {
                BaseApplication.getInstance().showSessionInvalidDialog(appException.errorMsg)
                return
            }
            ToastHelper.get(BaseApplication.getInstance())
                .showError((it.throwable as? AppException)?.errorMsg ?: it.message)
        }
        // Also reached when the cause is not an AppException; then nothing is shown.
        callback?.invoke(false)
    }
}
