/*
 * Handles request errors passed as onError: it acts only when the wrapped throwable is an
 * AppException. Three error codes also open the session-invalid dialog with the server message,
 * and a toast is shown in every such case.
 */
package com.braritor.quotes.detail.model

import com.braritor.litecommonlib.exception.AppException
import com.valbetor.common.base.BaseApplication
import app.widget.ToastHelper

object SessionErrorHandler : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        // Errors wrapping any other throwable show nothing.
        if (it.throwable is AppException) {
            (it.throwable as? AppException)?.let { throwable ->
                if (throwable.errorCode == "000005" || throwable.errorCode == "-9999" || throwable.errorCode == "1006") {
                    // 获取error文案
                    BaseApplication.getInstance().showSessionInvalidDialog(throwable.errorMsg)
                }
            }
            // Falls back to the outer exception's message when the inner errorMsg is null.
            ToastHelper.getInstance(BaseApplication.getInstance())
                .showMessage((it.throwable as? AppException)?.errorMsg ?: it.message)
        }
    }
}
