/*
 * Turns each Result2 value from a LiveData into ResultCallback calls and, when showLoading is set,
 * into view-status changes on the fragment. EmptyState only switches the page to loading. Success
 * and error both call onComplete first. Then they deliver the data or route the error code. With
 * showLoading false the fragment's status is never touched, and the callback gets the same calls.
 */
package com.braritor.liteusermodule.user.fragment

import androidx.lifecycle.Observer
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.valbetor.common.base.BaseApplication
import app.callback2.ResultCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.main.common.support.util.requestWithListener

// 将请求结果分发给回调，并按需切换页面状态
class EDataObserver<T>(
    private val showLoading: Boolean,
    private val fragment: EthBaseFragment<*>,
    private val callback: ResultCallback<T>
) : Observer<Result2<T>> {

    /**
     * A null state, or any Result2 that is not one of the three checked types, falls through every
     * branch and does nothing.
     */
    override fun onChanged(state: Result2<T>?) {
        if (state is EmptyState) {
            if (showLoading) {
                fragment.dispatchViewStatus(EBaseViewStatus.LOADING)
            }
        } else if (state is SuccessResult) {
            // onComplete runs before onSuccess, so the caller can finish its progress handling
            // before it gets the data.
            callback.onComplete()
            if (showLoading) {
                fragment.dispatchViewStatus(EBaseViewStatus.SUCCESS)
            }
            callback.onSuccess(state.data)
        } else if (state is ErrorResult) {
            callback.onComplete()
            if (showLoading) {
                fragment.dispatchViewStatus(EBaseViewStatus.SUCCESS)
            }
            // The first three codes only open the session-invalid dialog, and the next two go to
            // requestWithListener. Only other codes reach onError.
            if (state.error.errorCode != "000005"
                && state.error.errorCode != "-9999"
                && state.error.errorCode != "1006"
            ) {
                // For example, error code "10122" skips onError and is handed to
                // requestWithListener together with the same callback.
                if (state.error.errorCode != "E0001"
                    && state.error.errorCode != "10122"
                ) {
                    callback?.onError(state.error.errorCode, state.error.errorMsg)
                } else {
                    requestWithListener(callback)
                }
            } else {
                BaseApplication.getInstance().showSessionInvalidDialog(state.error.errorMsg)
            }
        }
    }
}
