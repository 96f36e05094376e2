package app.optional.group

import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.BaseResult
import kotlinx.coroutines.CoroutineScope
import app.util.requestBaseInScope as requestBaseInScopeOf

/**
 * [BaseResult] request run in the given scope, in the form OptionalGroupManager calls it: the scope
 * comes first, then the request and its two handlers. The request runs on the IO dispatcher and
 * either handler is called on the main thread.
 */
internal fun <T : Any> requestBaseInScope(
    scope: CoroutineScope,
    requestBlock: suspend () -> BaseResult<T>,
    successBlock: (T) -> Unit,
    errorBlock: (AppException) -> Unit
) {
    scope.requestBaseInScopeOf(requestBlock, successBlock, errorBlock)
}
