package app.core.common.ext.request

import androidx.lifecycle.ViewModel
import app.util.requestWithCallbacks as utilRequestWithCallbacks
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.EthBaseResult

/*
 * The request helpers of app.util (app/util/Request.kt) under this package's name, in the
 * forms its callers use: on the ViewModel, or with the ViewModel passed first.
 */

@JvmName("requestWithCallbacksFor")
fun <T : Any> requestWithCallbacks(
    owner: ViewModel,
    request: suspend () -> EthBaseResult<T>,
    onSuccess: (T) -> Unit,
    onError: (AppException) -> Unit,
) {
    owner.utilRequestWithCallbacks(request, onSuccess, onError)
}
