package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.callback2.ResultCallback
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import com.valbetor.common.base.BaseApplication

/**
 * Observes a request's result for as long as the owner lives, without a loading view. A success
 * calls onComplete then onSuccess. An error calls onComplete, then: an invalid session
 * ("000005", "-9999", "1006") shows the session dialog, a locked trade ("E0001", "10122") asks
 * for the trade unlock (requestWithListener), and any other code goes to onError.
 */
fun <T> LiveData<Result2<T>>.vmObserverDefault(owner: LifecycleOwner, callback: ResultCallback<T>) {
    observe(owner, Observer { result -> dispatchResult(result, callback) })
}

/** The same, with the owner as receiver and the live data passed in. */
@JvmName("vmObserverDefaultFor")
fun <T> LifecycleOwner.vmObserverDefault(liveData: LiveData<Result2<T>>, callback: ResultCallback<T>) {
    liveData.vmObserverDefault(this, callback)
}

@Suppress("UNCHECKED_CAST")
private fun <T> dispatchResult(result: Result2<T>?, callback: ResultCallback<T>) {
    when (result) {
        is SuccessResult<*> -> {
            callback.onComplete()
            callback.onSuccess(result.data as T?)
        }
        is ErrorResult -> {
            callback.onComplete()
            val error = result.error
            when (error.errorCode) {
                "000005", "-9999", "1006" -> BaseApplication.getInstance().showSessionInvalidDialog(error.errorMsg)
                "E0001", "10122" -> requestWithListener(callback)
                else -> callback.onError(error.errorCode, error.errorMsg)
            }
        }
        else -> {
        }
    }
}
