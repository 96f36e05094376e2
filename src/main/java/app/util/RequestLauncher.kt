/*
 * Runs a suspending request in the receiver scope and feeds its outcome to a LiveData: it is reset
 * first, then given the result or the error, each step on the main dispatcher.
 */
package app.util

import androidx.lifecycle.MutableLiveData
import com.braritor.litecommonlib.http.databean.EthBaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun <T> CoroutineScope.requestLauncher(
    block: suspend () -> EthBaseResult<T>,
    liveData: MutableLiveData<EthBaseResult<T>>
) {
    launch {
        // Reset the state on the main thread before the request runs
        launch(Dispatchers.Main) {
            setEmptyState(liveData)
        }
        // Any throwable from block goes to setError instead of escaping into the scope.
        runCatching {
           block()
        }.onSuccess {
            launch(Dispatchers.Main) {
                setResult(liveData,it)
            }
        }.onFailure {
            launch(Dispatchers.Main) {
                setError(liveData,it)
            }
        }
    }
}
