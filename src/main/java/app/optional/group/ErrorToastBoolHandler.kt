/*
 * Error handler for boolean-result requests. The three session-expiry codes open the
 * session-invalid dialog and stop there. Other AppException causes show a toast, and then the
 * callback gets false.
 */
package app.optional.group

import app.widget.ToastHelper
import com.braritor.litecommonlib.exception.AppException
import com.valbetor.common.base.BaseApplication

internal class ErrorToastBoolHandler(
    private val callback: (Boolean) -> Unit
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        if (it.throwable is AppException) {
            val appException = (it.throwable as? AppException)
            // These three codes are treated as an expired session. The return means the callback
            // is not called in that case.
            if (appException != null && (appException.errorCode == "000005" || (appException.errorCode == "-9999") || appException.errorCode == "1006")) {
                BaseApplication.getInstance().showSessionInvalidDialog(appException.errorMsg)
                return
            }
            ToastHelper.get(BaseApplication.getInstance())
                .showError((it.throwable as? AppException)?.errorMsg ?: it.message)
        }
        // Also reached when the cause is not an AppException; then no toast is shown.
        callback(false)
    }
}
