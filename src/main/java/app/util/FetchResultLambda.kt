/*
 * Runs a suspending request, then on the main thread hands the whole result to onFailure when
 * dataRight() holds, and otherwise an AppException to onSuccess.
 */
package app.util

import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.EthBaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.fetchResultLambda(
    request:suspend ()-> EthBaseResult<*>,
    onSuccess:(AppException)-> Unit,
    onFailure:(EthBaseResult<*>)-> Unit
) {

    // A throw from the request lands in the outer onFailure below; either way the function returns
    // once the main-thread job is launched, without waiting for it.
    runCatching {
        request.invoke()
    }.onSuccess {
        launch(Dispatchers.Main) {
            // hands the result over on the main thread; any error goes to the exception callback
            kotlin.runCatching {
                if (it.dataRight()) {
                    onFailure(it)
                } else {
                    // The result's code and message are wrapped twice in AppException before being
                    // passed on.
                    onSuccess(AppException(AppException(it.code, it.message)))
                }
            }.onFailure {
                onSuccess(AppException(it))
            }
        }
    }.onFailure {
        launch(Dispatchers.Main) {
            onSuccess(AppException(it))
        }
    }
}
