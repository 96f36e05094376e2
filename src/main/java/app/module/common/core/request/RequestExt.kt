package app.module.common.core.request

import androidx.lifecycle.ViewModel
import app.util.requestWithCallbacks as utilRequestWithCallbacks
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.EthBaseResult

/*
 * The request helpers of app.util (app/util/Request.kt) under this package's name, in the
 * forms its callers use: on the ViewModel, or with the ViewModel passed first.
 */

fun <T : Any> ViewModel.requestWithCallbacks(
    request: suspend () -> EthBaseResult<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit,
) {
    utilRequestWithCallbacks(request, success, error)
}
