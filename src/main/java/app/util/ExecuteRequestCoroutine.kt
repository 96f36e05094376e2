package app.util

import androidx.lifecycle.MutableLiveData
import com.braritor.litecommonlib.http.databean.BaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun <T : BaseResult> CoroutineScope.executeRequest(
    request: suspend () -> T,
    liveDataResult: MutableLiveData<T>
) {
    kotlin.runCatching {
        // Every LiveData update is launched on Main. The function returns without waiting for
        // those updates.
        launch(Dispatchers.Main) { LiveDataUtils.setLoading(liveDataResult) }
        request()
    }.onSuccess {
        launch(Dispatchers.Main) { LiveDataUtils.setBaseResult(liveDataResult, it) }
    }.onFailure {
        launch(Dispatchers.Main) { LiveDataUtils.setError(liveDataResult, it) }
    }
}
