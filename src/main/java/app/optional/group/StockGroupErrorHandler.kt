/*
 * Error handler for the stock-in-group lookup. The three session-expiry codes open the
 * session-invalid dialog and stop without a callback. Other AppException causes show a toast, and
 * the callback receives null.
 */
package app.optional.group

import app.widget.ToastHelper
import com.braritor.litecommonlib.exception.AppException
import com.braritor.quotes.optional.model.StockInGroup
import com.valbetor.common.base.BaseApplication

internal class StockGroupErrorHandler(
    private val callback: ((StockInGroup?) -> Unit)?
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
        // Null here signals failure, including when the cause is not an AppException.
        callback?.invoke(null)
    }
}
