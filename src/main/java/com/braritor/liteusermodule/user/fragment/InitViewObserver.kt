/*
 * Turns Result2 LiveData values into ResultCallback calls. EmptyState can only dispatch LOADING.
 * Success and error both call onComplete first; a success then delivers its data. An error leads
 * to exactly one of three actions: a session-invalid dialog, a repeat request through
 * requestWithListener, or onError.
 */
package com.braritor.liteusermodule.user.fragment

import androidx.lifecycle.Observer
import app.callback2.ResultCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.util.requestWithListener
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.valbetor.common.base.BaseApplication

class InitViewObserver<T>(private val showLoading: Boolean, private val fragment: EthBaseFragment<*>, private val callback: ResultCallback<T>) :
    Observer<Result2<T>> {
    /**
     * Null or any other Result2 subtype is ignored. When showLoading is false, no view status is
     * dispatched. An error sets the status to SUCCESS, not to an error state.
     */
    override fun onChanged(result: Result2<T>?) {
        when(result){
            is EmptyState -> {
                if (showLoading) fragment.dispatchViewStatus(EBaseViewStatus.LOADING)
            }
            is SuccessResult -> {
                callback.onComplete()
                if (showLoading) fragment.dispatchViewStatus(EBaseViewStatus.SUCCESS)
                callback.onSuccess(result.data)
            }
            is ErrorResult -> {
                callback.onComplete()
                if (showLoading) fragment.dispatchViewStatus(EBaseViewStatus.SUCCESS)
                // Example: code "1006" shows the dialog without calling onError. "E0001" repeats
                // the request. "42" reaches onError.
                if (result.error.errorCode == "000005"
                    || result.error.errorCode == "-9999"
                    || result.error.errorCode == "1006"
                ) {
                    BaseApplication.getInstance().showSessionInvalidDialog(result.error.errorMsg)
                } else if (result.error.errorCode == "E0001" || result.error.errorCode == "10122") {
                    requestWithListener(this.callback)
                } else {
                    callback.onError(result.error.errorCode, result.error.errorMsg)
                }
            }
            else -> {
            }
        }
    }
}
