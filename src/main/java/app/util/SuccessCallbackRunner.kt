/*
 * Sends a BaseResult's payload to onSuccess when dataRight passes, otherwise sends its code and
 * message to onError.
 */
package app.util

import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.BaseResult

internal fun successCallbackRunner(result: BaseResult<*>, onSuccess: (Any?) -> Unit, onError: (AppException) -> Unit) {
    try {
        if (result.dataRight()) {
            onSuccess(result.result)
        } else {
            onError(AppException(AppException(result.code, result.message)))
        }
    } catch (e: Throwable) {
        onError(AppException(e))
    }
}
