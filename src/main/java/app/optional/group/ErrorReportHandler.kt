/*
 * Error handler that reports false to the callback first. It then either toasts the wrapped
 * error's message or shows the session-invalid dialog, depending on the error code.
 */
package app.optional.group

import com.braritor.litecommonlib.exception.AppException
import com.valbetor.common.base.BaseApplication
import app.widget.ToastHelper

class ErrorReportHandler(private val callback: ((Boolean) -> Unit)?) : (AppException) -> Unit {

    override fun invoke(appException: AppException) {
        // False is sent before any UI work, so the caller is told of the failure even when the
        // cause is not an AppException and nothing is shown.
        callback?.invoke(false)
        // 非会话失效的错误码提示错误信息，会话失效时弹出会话失效对话框
        if (appException.throwable is AppException
            && ((appException.throwable as AppException?)?.let { it.errorCode != "000005" && it.errorCode != "-9999" && it.errorCode != "1006" } != false)
        )
            ToastHelper.getInstance(BaseApplication.getInstance()).showToast((appException.throwable as AppException?)?.errorMsg ?: appException.message)
        else if (appException.throwable is AppException) {
            BaseApplication.getInstance().showSessionInvalidDialog((appException.throwable as? AppException)?.errorMsg)
        }
    }
}
