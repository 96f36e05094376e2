/*
 * Routes each Result2 from a LiveData to a ResultCallback: an empty state means loading, a success
 * delivers the data, and errors are sorted by code. onComplete is called before either onSuccess
 * or onError. The page status changes only when showViewStatus is true, and other Result2 types
 * are ignored.
 */
package com.valbetor.trade.activity

import androidx.lifecycle.Observer

import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.valbetor.common.base.BaseApplication

import app.callback2.ResultCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.common.base.core.util.requestWithListener

class EthFinancingRateObserver<T>(
    private val showViewStatus: Boolean,
    private val activity: EthBaseActivity<*>,
    private val callback: ResultCallback<T?>
) :
    Observer<Result2<T>> {
    override fun onChanged(data: Result2<T>) {
        // EmptyState only sets LOADING and calls no callback.
        if (data is EmptyState) {
            if (showViewStatus) {
                activity.changeViewStatus(EBaseViewStatus.LOADING)
            }
        } else if (data is SuccessResult<*>) {
            callback.onComplete()
            if (showViewStatus) activity.changeViewStatus(EBaseViewStatus.SUCCESS)
            callback.onSuccess((data as SuccessResult<T?>).data)
        } else if (data is ErrorResult) {
            callback.onComplete()
            // Errors also set SUCCESS, the same status a successful result gets.
            if (showViewStatus) activity.changeViewStatus(EBaseViewStatus.SUCCESS)
            val errorCode = data.error.errorCode
            val errorMsg = data.error.errorMsg
            // These three codes show the session-invalid dialog with the error message and skip
            // onError.
            if ("000005" == errorCode || "-9999" == errorCode || "1006" == errorCode) {
                BaseApplication.getInstance().showSessionInvalidDialog(errorMsg)
                return
            }
            // These two codes hand the callback to requestWithListener instead of reporting an
            // error.
            if ("E0001" == errorCode || "10122" == errorCode) {
                requestWithListener(
                    callback
                )
                return
            }
            // Any other code reaches onError with its code and message.
            callback.onError(errorCode, errorMsg)
        }
    }

}
