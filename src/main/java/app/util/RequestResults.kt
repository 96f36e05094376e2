package app.util

import androidx.lifecycle.MutableLiveData
import app.pager.status.Result2
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.litecommonlib.http.databean.EthBaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * How the request helpers in Request.kt hand an answer over: always on the main thread.
 */

/**
 * A dataRight answer gives its data (or, without data, its result) to success; any other answer
 * goes to error with its code and message, taken as handleResult takes them (code, else errorId;
 * notifyMsg, message, msg, else errorMsg). An exception thrown by success also goes to error.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> EthBaseResult<T>.fetchResult(
    success: (T) -> Unit,
    error: (AppException) -> Unit
) {
    val answer = this
    withContext(Dispatchers.Main) {
        runCatching {
            if (answer.dataRight()) {
                success((answer.data ?: answer.result) as T)
            } else {
                val id = if (answer.code.isNullOrEmpty()) answer.errorId else answer.code
                error(AppException(id, listOf(answer.notifyMsg, answer.message, answer.msg, answer.errorMsg).firstOrNull { !it.isNullOrEmpty() }))
            }
        }.onFailure {
            error(AppException(it))
        }
    }
}

/**
 * As fetchResult, for a [BaseResult]: a dataRight answer gives its result to success.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> BaseResult<T>.fetchRequest(
    success: (T) -> Unit,
    error: (AppException) -> Unit
) {
    val answer = this
    withContext(Dispatchers.Main) {
        runCatching {
            if (answer.dataRight()) {
                success(answer.result as T)
            } else {
                error(AppException(answer.code, answer.message))
            }
        }.onFailure {
            error(AppException(it))
        }
    }
}

/**
 * Puts the answer into viewState on the main thread: its result on success, else an error with
 * its code and message.
 */
suspend fun <T : Any> BaseResult<T>.executeRequest(viewState: MutableLiveData<Result2<T>>) {
    val answer = this
    withContext(Dispatchers.Main) {
        viewState.setBaseResult(answer)
    }
}
