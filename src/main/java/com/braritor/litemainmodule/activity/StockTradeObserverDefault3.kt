/*
 * Acts as a LiveData Observer that converts Result2 values into calls on a ResultCallback and,
 * when showStatus is true, into activity view-status changes. Successes and errors call
 * onComplete, then set SUCCESS status. Successes then pass their data to onSuccess. Errors are
 * split by code between showSessionInvalidDialog, requestWithListener and onError. EmptyState sets
 * LOADING without touching the callback.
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

// ===========================
// 专用 Observer 3：默认模式
// ===========================
class StockTradeObserverDefault3<T>(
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
                callback.onSuccess(result.data as T)
            }
            is ErrorResult -> {
                callback.onComplete()
                if (showStatus) {
                    activity.changeViewStatus(EBaseViewStatus.SUCCESS)
                }

                // Codes are compared as exact strings. Any code outside both lists falls through
                // to callback.onError with the code and message unchanged.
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
