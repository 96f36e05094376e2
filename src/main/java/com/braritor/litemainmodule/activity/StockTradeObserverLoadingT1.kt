/*
 * Observes Result2 updates and drives a ResultCallback plus, when showStatus is true, the
 * activity's view status. EmptyState shows LOADING. A SuccessResult or ErrorResult calls
 * onComplete, then restores SUCCESS status. After that, a SuccessResult hands its data to
 * onSuccess. An ErrorResult is dispatched by code to the session dialog, to requestWithListener or
 * to onError.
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
// 专用 Observer 1：LOADING → T
// ===========================
class StockTradeObserverLoadingT1<T>(
    private val showStatus: Boolean,
    private val activity: EthBaseActivity<*>,
    private val callback: ResultCallback<T>
) : Observer<Result2<T>> {

    override fun onChanged(result: Result2<T>) {
        when (result) {
            is SuccessResult<*> -> {
                // onComplete runs before the status change and before onSuccess or onError.
                // Anything the callback does in onComplete has therefore already happened when the
                // result handler runs.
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
