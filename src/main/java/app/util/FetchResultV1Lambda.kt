/*
 * Runs a suspending request and reports on the main thread: the result field to onSuccess when
 * dataRight() holds, else an AppException from its code and message to onError.
 */
package app.util

import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.EthBaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.fetchResultV1Lambda(
    request:suspend ()-> EthBaseResult<*>,
    onSuccess:(result:Any?)-> Unit,
    onError:(errorInfo:AppException)-> Unit
) {
    // A throw from the request is caught here and becomes an onError call on the main thread.
    runCatching {
        request.invoke()
    }.onSuccess {
        launch(Dispatchers.Main) {
            kotlin.runCatching {
                if (it.dataRight()){
                    onSuccess(it.result)
                }else{
                    onError(AppException(AppException(it.code,it.message)))
                }
            }.onFailure {
                // A throw from dataRight() or onSuccess also lands here, so onError can run after
                // onSuccess.
                onError(AppException(it))
            }
        }
    }.onFailure {
        launch(Dispatchers.Main) {
            onError(AppException(it))
        }
    }
}
