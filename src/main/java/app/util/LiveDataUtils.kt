/*
 * Turns HTTP result wrappers into Result2 values on a MutableLiveData: SuccessResult when
 * dataRight() holds, otherwise ErrorResult wrapping an AppException. The EthBaseResult variant
 * first gathers the error text and id from several fields, while the BaseResult variants take code
 * and message directly. setResult and postBaseResult use postValue and can be called from any
 * thread. setError and setBaseResult assign value, so they must run on the main thread.
 */
package app.util

import androidx.lifecycle.MutableLiveData
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.litecommonlib.http.databean.EthBaseResult
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult

/**
 * 手动包裹请求基类及过滤数据
 * @receiver [MutableLiveData]<Result2<T>>  UI 结果
 * @param result [EthBaseResult]<T>  http请求体
 */
fun <T : Any> MutableLiveData<Result2<T>>.setResult(result: EthBaseResult<T>) {
    val dataResult = if (result.dataRight()) {
        result.data?.let {
            result.result = it
        }
        SuccessResult(result.result)
    } else {
        // Later checks overwrite earlier ones, so the error text prefers notifyMsg, then message,
        // then msg; for example msg "a" and message "b" give "b".
        if (!result.msg.isNullOrEmpty()) {
            result.errorMsg = result.msg
        }
        if (!result.message.isNullOrEmpty()) {
            result.errorMsg = result.message
        }
        if (!result.notifyMsg.isNullOrEmpty()) {
            result.errorMsg = result.notifyMsg
        }
        if (result.code != null) {
            result.errorId = result.code
        }
        ErrorResult(AppException(result.errorId, result.errorMsg))
    }

    // Called from the request's IO coroutine, so the value is posted to the main thread.
    postValue(dataResult)
}

fun <T : Any> MutableLiveData<Result2<T>>.setError(e: Throwable) {
    e.printStackTrace()
    val dataResult = ErrorResult(AppException(e))
    value = dataResult

}

fun <T : Any?> MutableLiveData<Result2<T>>.setBaseResult(result: BaseResult<T>) {
    val dataResult = if (result.dataRight()) {
        SuccessResult(result.result)
    } else {
        ErrorResult(AppException(result.code, result.message))
    }
    value = dataResult
}

fun <T : Any?> MutableLiveData<Result2<T>>.postBaseResult(result: BaseResult<T>) {
    val dataResult = if (result.dataRight()) {
        SuccessResult(result.result)
    } else {
        ErrorResult(AppException(result.code, result.message))
    }
    postValue(dataResult)
}
