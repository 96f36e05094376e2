/*
 * Error handler that shows the session-invalid dialog for three listed error codes. For any other
 * AppException it toasts the message, then reports false.
 */
package app.optional.group

import com.braritor.litecommonlib.exception.AppException
import com.valbetor.common.base.BaseApplication
import app.widget.ToastHelper

class SessionErrorHandler(private val callback: ((Boolean) -> Unit)?) : (AppException) -> Unit{

    override fun invoke(appException: AppException) {
        if (appException.throwable is AppException) {
            // 会话失效时只弹出会话失效对话框，不回调结果
            if ((appException.throwable as AppException?)?.let { it.errorCode == "000005" || it.errorCode == "-9999" || it.errorCode == "1006" } == true
            ) {
                BaseApplication.getInstance().showSessionInvalidDialog((appException.throwable as? AppException)?.errorMsg)
                // Because of this return, the callback is never invoked for these codes, unlike
                // ErrorReportHandler, which reports false first.
                return
            }
            else ToastHelper.getInstance(BaseApplication.getInstance()).showToast((appException.throwable as AppException?)?.errorMsg ?: appException.message)
        }
        callback?.invoke(false)
    }
}
