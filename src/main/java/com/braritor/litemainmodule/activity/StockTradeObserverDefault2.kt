/*
 * Maps each Result2 from an observed LiveData onto a ResultCallback, and optionally onto the
 * activity's view status. Success and error both call onComplete first. Success then delivers the
 * data to onSuccess. An error code is routed to the application's session dialog, to
 * requestWithListener or to onError. EmptyState only shows LOADING when showStatus is set.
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
// 专用 Observer 2：默认模式
// ===========================
class StockTradeObserverDefault2<T>(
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
                // The status is set to SUCCESS even on error. This replaces any LOADING status an
                // earlier EmptyState set, before the code-specific handling runs.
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
