package app.util

import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.EthBaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.requestRunner(
    result: EthBaseResult,
    onError: (e: AppException) -> Unit,
    onSuccess: (data: Any?) -> Unit
){
    // Returns without waiting for the result to be handled.
    launch {
        runCatching {
            handleResult(
                result = result,
                onSuccess = {_,data-> onSuccess(data) },
                onError = onError
            )
        }.onFailure {
            // Exceptions thrown while handling are wrapped and reported through onError.
            onError(AppException(it))
        }
    }
}
