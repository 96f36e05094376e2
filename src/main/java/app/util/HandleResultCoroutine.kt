/*
 * Routes a BaseResult to onSuccess with its payload, or to onError with an AppException built from
 * its code and message.
 */
package app.util

import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.BaseResult
import app.pager.status.ErrorResult

fun <T> handleResult(
    result: T,
    onSuccess: (Any?) -> Unit,
    onError: (AppException) -> Unit
) where T : BaseResult<*> {
    kotlin.runCatching {
        if (result.dataRight()) {
            onSuccess.invoke(result.result)
        } else {
            val exception = AppException(AppException(result.code, result.message))
            onError.invoke(exception)
            ErrorResult(exception)
        }
    }.onFailure {
        onError.invoke(AppException(it))
    }
}
