/*
 * Adapts an error handler to a result callback: any AppException reports false.
 */
package app.optional.group

import com.braritor.litecommonlib.exception.AppException

class ErrorCallback(private val callback: ((Boolean) -> Unit)?) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        callback?.invoke(false)
    }
}
