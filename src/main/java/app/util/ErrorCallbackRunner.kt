/*
 * Wraps any throwable in an AppException and passes it to onError.
 */
package app.util

import com.braritor.litecommonlib.exception.AppException

internal fun errorCallbackRunner(onError: (AppException) -> Unit, throwable: Throwable) {
    onError(AppException(throwable))
}
