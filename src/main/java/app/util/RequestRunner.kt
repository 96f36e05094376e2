/*
 * Launches a child coroutine that unpacks an already fetched result, passing data to onSuccess and
 * failures to onError.
 */
package app.util

import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.EthBaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun <T : Any> CoroutineScope.requestRunner(
    result: EthBaseResult<T>,
    onError: (e: AppException) -> Unit,
    onSuccess: (data: Any?) -> Unit
){
    launch {
        runCatching {
            result.handleResult(
                success = { data -> onSuccess(data) },
                fail = onError
            )
        }.onFailure {
            // Anything thrown by handleResult or either callback is wrapped in AppException for
            // onError.
            onError(AppException(it))
        }
    }
}
