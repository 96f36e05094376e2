package app.common.lib.core.util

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
    viewModel: ViewModel,
    block: suspend () -> EthBaseResult<T>,
    success: (T) -> Unit,
    err: (AppException) -> Unit,
) {
    viewModel.utilRequestWithCallbacks(block, success, err)
}
