/*
 * Adapts Result2 updates from a LiveData into ResultCallback calls, with optional view-status
 * changes on the activity. EmptyState switches to LOADING only. Success and error both call
 * onComplete and restore SUCCESS status before their own handling. Success then forwards the data
 * to onSuccess. An error is sent by code to showSessionInvalidDialog, to requestWithListener or to
 * onError.
 */
package com.braritor.litemainmodule.activity

import androidx.lifecycle.Observer
import app.callback2.ResultCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.util.requestWithListener
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.valbetor.common.base.BaseApplication

class TradeOrderCommitObserverLoadingT1<T>(
    private val showStatus: Boolean,
    private val activity: EthBaseActivity<*>,
    private val callback: ResultCallback<T>
) : Observer<Result2<T>> {

    override fun onChanged(result: Result2<T>) {
        when (result) {
            is SuccessResult<*> -> {
                callback.onComplete()
                if (showStatus) {
                    activity.changeViewStatus(EBaseViewStatus.SUCCESS)
                }
                // Erasure makes this cast unchecked, so mismatched data surfaces only inside
                // onSuccess.
                callback.onSuccess(result.data as T)
            }
            is ErrorResult -> {
                callback.onComplete()
                if (showStatus) {
                    activity.changeViewStatus(EBaseViewStatus.SUCCESS)
                }

                // Only codes absent from both lists reach onError. The listed codes never call
                // onError from here.
                when (result.error.errorCode) {
                    "000005", "-9999", "1006" -> {
                        BaseApplication.getInstance()
                            .showSessionInvalidDialog(result.error.errorMsg)
                    }

                    "E0001", "10122" -> {
                        requestWithListener(callback)
                    }

                    else -> {
                        callback.onError(result.error.errorCode, result.error.errorMsg)
                    }
                }
            }
            is EmptyState -> {
                if (showStatus) {
                    activity.changeViewStatus(EBaseViewStatus.LOADING)
                }
            }
        }
    }
}
