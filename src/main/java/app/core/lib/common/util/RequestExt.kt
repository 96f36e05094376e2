package app.core.lib.common.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pager.status.Result2
import app.util.requestBaseToLiveData as utilRequestBaseToLiveData
import app.util.requestToLiveData as utilRequestToLiveData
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

fun <T : Any> ViewModel.requestToLiveData(
    work: suspend () -> EthBaseResult<T>,
    onSuccess: MutableLiveData<Result2<T>>,
) {
    utilRequestToLiveData(work, onSuccess)
}

fun <T : Any> ViewModel.requestWithCallbacks(
    work: suspend () -> EthBaseResult<T>,
    onSuccess: (T) -> Unit,
    onFailure: (AppException) -> Unit,
) {
    utilRequestWithCallbacks(work, onSuccess, onFailure)
}
