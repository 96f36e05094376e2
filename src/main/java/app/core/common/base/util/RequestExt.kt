package app.core.common.base.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pager.status.Result2
import app.util.requestBaseToLiveData as utilRequestBaseToLiveData
import app.util.requestBaseWithCallbacks as utilRequestBaseWithCallbacks
import app.util.requestToLiveData as utilRequestToLiveData
import app.util.requestWithCallbacks as utilRequestWithCallbacks
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.litecommonlib.http.databean.EthBaseResult

/*
 * The request helpers of app.util (app/util/Request.kt) under this package's name, in the
 * forms its callers use: on the ViewModel, or with the ViewModel passed first.
 */

fun <T : Any> ViewModel.requestBaseToLiveData(
    request: suspend () -> BaseResult<T>,
    viewState: MutableLiveData<Result2<T>>,
) {
    utilRequestBaseToLiveData(request, viewState)
}

fun <T : Any> ViewModel.requestBaseWithCallbacks(
    request: suspend () -> BaseResult<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit,
) {
    utilRequestBaseWithCallbacks(request, success, error)
}

fun <T : Any> ViewModel.requestToLiveData(
    request: suspend () -> EthBaseResult<T>,
    viewState: MutableLiveData<Result2<T>>,
) {
    utilRequestToLiveData(request, viewState)
}

@JvmName("requestToLiveDataFor")
fun <T : Any> requestToLiveData(
    viewModel: ViewModel,
    request: suspend () -> EthBaseResult<T>,
    viewState: MutableLiveData<Result2<T>>,
) {
    viewModel.utilRequestToLiveData(request, viewState)
}

fun <T : Any> ViewModel.requestWithCallbacks(
    request: suspend () -> EthBaseResult<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit,
) {
    utilRequestWithCallbacks(request, success, error)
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
