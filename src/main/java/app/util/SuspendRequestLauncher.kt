/*
 * Awaits the action in the current coroutine and hands the outcome to callbacks in a coroutine
 * launched on the main dispatcher as a child of this scope. The function returns once that
 * coroutine is launched, not after the callbacks run.
 */
package app.util

import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.BaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.suspendRequestLauncher(
        action: suspend () -> BaseResult<*>,
        onSuccess: (Any?) -> Unit,
        onError: (AppException) -> Unit
) {
    val result = try {
        action()
    } catch (e: Throwable) {
        /**
         * 返回主线程处理异常
         */
        launch(Dispatchers.Main) {
            errorCallbackRunner(onError, e)
        }
        // Without this return the code below would need a result the failed action never produced.
        return
    }
    /**
     * 返回主线程处理最终结果
     */
    launch(Dispatchers.Main) {
        successCallbackRunner(result, onSuccess, onError)
    }
}
