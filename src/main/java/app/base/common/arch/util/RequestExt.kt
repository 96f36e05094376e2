package app.base.common.arch.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pager.status.Result2
import app.util.requestToLiveData as utilRequestToLiveData
import com.braritor.litecommonlib.http.databean.EthBaseResult

/*
 * The request helpers of app.util (app/util/Request.kt) under this package's name, in the
 * forms its callers use: on the ViewModel, or with the ViewModel passed first.
 */

@JvmName("requestToLiveDataFor")
fun <T : Any> requestToLiveData(
    viewModel: ViewModel,
    request: suspend () -> EthBaseResult<T>,
    viewState: MutableLiveData<Result2<T>>,
) {
    viewModel.utilRequestToLiveData(request, viewState)
}
