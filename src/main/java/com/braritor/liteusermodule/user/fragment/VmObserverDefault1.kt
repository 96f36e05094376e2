/*
 * Turns Result2 values from a LiveData into ResultCallback calls, optionally mirroring the loading
 * state on the owning fragment. EmptyState only dispatches LOADING. Success and error both call
 * onComplete first and dispatch SUCCESS when loading is shown. Success then passes the data to
 * onSuccess, while errors are routed by code to the session-invalid dialog, to
 * requestWithListener, or to onError.
 */
package com.braritor.liteusermodule.user.fragment

import androidx.lifecycle.Observer
import app.callback2.ResultCallback
import app.pager.status.EmptyState
import app.pager.status.ErrorResult
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.main.common.support.util.requestWithListener
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.valbetor.common.base.BaseApplication

/**
 * ViewModel回调
 */
class VmObserverDefault1<T> : Observer<Any?> {

    //是否显示载入对话框
    var showLoading: Boolean = false
    var fragment: EthBaseFragment<*>? = null
    /**
     * Required for success and error results; a null callback throws there.
     */
    private var callback: ResultCallback<T>? = null

    constructor(showLoading: Boolean, fragment: EthBaseFragment<*>, callback: ResultCallback<T>?) {
        this.showLoading = showLoading
        this.fragment = fragment
        this.callback = callback
    }

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // A non-Result2 value throws ClassCastException; null matches no branch and is ignored.
        val result = value as Result2<*>?
        if (result is EmptyState) {
            if (showLoading) {
                fragment!!.dispatchViewStatus(EBaseViewStatus.LOADING)
            }
        } else if (result is SuccessResult<*>) {
            callback!!.onComplete()
            if (showLoading) {
                fragment!!.dispatchViewStatus(EBaseViewStatus.SUCCESS)
            }
            // The cast to T is unchecked, so a wrong type only fails where the data is used.
            callback!!.onSuccess(result.data as T)
        } else if (result is ErrorResult) {
            callback!!.onComplete()
            if (showLoading) {
                fragment!!.dispatchViewStatus(EBaseViewStatus.SUCCESS)
            }
            // Codes are compared as exact strings; any code not listed falls through to onError.
            if (result.error.errorCode == "000005" || result.error.errorCode == "-9999" || result.error.errorCode == "1006") {
                BaseApplication.getInstance().showSessionInvalidDialog(result.error.errorMsg)
            } else if (result.error.errorCode == "E0001" || result.error.errorCode == "10122") {
                requestWithListener(callback)
            } else {
                callback?.onError(result.error.errorCode, result.error.errorMsg)
            }
        }
    }
}
