/*
 * Failure variant of Result2; Nothing makes it fit every Result2<T>.
 */
package app.pager.status

import com.braritor.litecommonlib.exception.AppException

data class ErrorResult(val error: AppException) : Result2<Nothing>() {
    override fun toString(): String {
        return "Error(error=$error)"
    }
}
