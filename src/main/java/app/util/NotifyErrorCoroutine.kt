/*
 * Wraps any Throwable in an AppException and hands it to onError.
 */
package app.util

import com.braritor.litecommonlib.exception.AppException

fun notifyError(onError: (AppException) -> Unit, it: Throwable) {
    onError.invoke(AppException(it))
}
