package app.common.base.core.request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pager.status.Result2
import app.util.requestBaseToLiveData as utilRequestBaseToLiveData
import app.util.requestWithCallbacks as utilRequestWithCallbacks
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.litecommonlib.http.databean.EthBaseResult

/*
 * The request helpers of app.util (app/util/Request.kt) under this package's name, in the
 * forms its callers use: on the ViewModel, or with the ViewModel passed first.
 */

@JvmName("requestBaseToLiveDataFor")
fun <T : Any> requestBaseToLiveData(
    viewModel: ViewModel,
    request: suspend () -> BaseResult<T>,
    viewState: MutableLiveData<Result2<T>>,
) {
    viewModel.utilRequestBaseToLiveData(request, viewState)
}

@JvmName("requestWithCallbacksFor")
fun <T : Any> requestWithCallbacks(
    viewModel: ViewModel,
    request: suspend () -> EthBaseResult<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit,
) {
    viewModel.utilRequestWithCallbacks(request, success, error)
}
