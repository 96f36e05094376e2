/*
 * Exception carrying a string error code and message; the code defaults to "-1", and a message not
 * supplied comes from getErrorMessage applied to the throwable or to null.
 */
package com.braritor.litecommonlib.exception

import app.lite.core.common.util.getErrorMessage

/**
 * app异常
 */
class AppException : Exception {
    //错误码
    var errorCode = "-1"

    //错误信息
    var errorMsg: String

    //异常对象
    var throwable: Throwable? = null

    constructor(code: String?, error: String?) {
        errorCode = code ?: "-1"
        errorMsg = error ?: parseError(null)
    }

    /**
     * This path leaves errorCode at "-1" and keeps the cause only in the throwable field, not as
     * the Exception cause.
     */
    constructor(throwable: Throwable?) {
        this.throwable = throwable
        errorMsg = parseError(throwable)
    }

    private fun parseError(throwable: Throwable?): String {
        return getErrorMessage(throwable)
    }
}
