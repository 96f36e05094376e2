/*
 * Error handler for the create-group request. On the three session-expiry codes it shows the
 * session dialog and returns without calling back. Otherwise it toasts the error through the given
 * context and passes null to the callback.
 */
package app.optional.group

import android.content.Context
import app.widget.ToastHelper
import com.braritor.litecommonlib.exception.AppException
import com.braritor.quotes.optional.model.OptionalGroupInfo
import com.valbetor.common.base.BaseApplication

internal class GroupCreateErrorHandler(
    private val context: Context,
    private val callback: ((OptionalGroupInfo?) -> Unit)?
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        if (it.throwable is AppException) {
            val appException = (it.throwable as? AppException)
            if (appException != null && (appException.errorCode == "000005" || (appException.errorCode == "-9999") || appException.errorCode == "1006")) {
                BaseApplication.getInstance().showSessionInvalidDialog(appException.errorMsg)
                return
            }
            // Uses the caller's context rather than the application instance. The message falls
            // back to the outer exception's message when errorMsg is null.
            ToastHelper.get(context)
                .showError((it.throwable as? AppException)?.errorMsg ?: it.message)
        }
        callback?.invoke(null)
    }
}
