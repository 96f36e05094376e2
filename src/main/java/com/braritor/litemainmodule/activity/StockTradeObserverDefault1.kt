/*
 * Turns each Result2 value seen on a LiveData into ResultCallback calls and, when showStatus is
 * true, into view-status changes on the given activity. A SuccessResult calls onComplete and then
 * onSuccess. An ErrorResult calls onComplete and then picks one of three handlers by error code:
 * the application's showSessionInvalidDialog, requestWithListener, or onError. EmptyState only
 * switches the page to LOADING and never calls onComplete.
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
// 专用 Observer 1：默认模式
// ===========================
class StockTradeObserverDefault1<T>(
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
                // The cast to T is unchecked because of erasure, so data of the wrong type fails
                // only later, where the callback uses it.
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
