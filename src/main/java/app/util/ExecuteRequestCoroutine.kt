package app.util

import androidx.lifecycle.MutableLiveData
import app.pager.status.EmptyState
import app.pager.status.Result2
import com.braritor.litecommonlib.http.databean.BaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun <T : Any> CoroutineScope.executeRequest(
    request: suspend () -> BaseResult<T>,
    liveDataResult: MutableLiveData<Result2<T>>
) {
    kotlin.runCatching {
        // Every LiveData update is launched on Main. The function returns without waiting for
        // those updates. EmptyState is the loading state.
        launch(Dispatchers.Main) { liveDataResult.value = EmptyState }
        request()
    }.onSuccess {
        launch(Dispatchers.Main) { liveDataResult.setBaseResult(it) }
    }.onFailure {
        launch(Dispatchers.Main) { liveDataResult.setError(it) }
    }
}
