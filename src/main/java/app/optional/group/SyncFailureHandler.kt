/*
 * Handles a failed sort sync: session-expiry codes open the session-invalid dialog and stop, other
 * nested errors show a toast, and then the callback gets false with the list.
 */
package app.optional.group

import com.braritor.litecommonlib.exception.AppException
import com.braritor.quotes.optional.model.OptionalInfo
import com.valbetor.common.base.BaseApplication
import app.common.ToastHelper

class SyncFailureHandler(
        private val callback: ((Boolean, List<OptionalInfo>) -> Unit)?,
        private val optionalInfos: List<OptionalInfo>
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        // Only a nested AppException is inspected; any other failure shows nothing but still
        // reaches the callback.
        if (it.throwable is AppException) {
            val cause = it.throwable as AppException?
            val errorCode = cause?.errorCode
            // These error codes mean the session is no longer valid
            if (cause != null && ("000005" == errorCode
                    || "-9999" == errorCode
                    || "1006" == errorCode)
            ) {
                BaseApplication.getInstance().showSessionInvalidDialog(cause.errorMsg)
                // This return skips the callback entirely.
                return
            } else {
                ToastHelper.getInstance(BaseApplication.getInstance()).show((it.throwable as AppException?)?.errorMsg ?: (it.message))
            }
        }
        callback?.invoke(false, optionalInfos)
    }
}
