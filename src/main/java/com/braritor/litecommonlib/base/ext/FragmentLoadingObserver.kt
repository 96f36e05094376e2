/*
 * Feeds LiveData Result2 emissions to a ResultCallback for a fragment and, if showLoading is set,
 * mirrors them through dispatchViewStatus. EmptyState only shows loading; SuccessResult and
 * ErrorResult call onComplete before anything else and put the view back to SUCCESS. fragment and
 * callback are lateinit and must be assigned before observing.
 */
package com.braritor.litecommonlib.base.ext

import androidx.lifecycle.Observer
import app.callback2.ResultCallback
import app.pager.status.ErrorResult
import app.pager.status.EmptyState
import app.pager.status.Result2
import app.pager.status.SuccessResult
import app.common.base.core.util.requestWithListener
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.valbetor.common.base.BaseApplication

/**
 * 观察者状态返回
 * */
class FragmentLoadingObserver<T> : Observer<Result2<T>?> {
    var showLoading = false
    lateinit var fragment: EthBaseFragment<*>
    lateinit var callback: ResultCallback<T>

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(data: Result2<T>?) {
        // A null emission matches no branch and is ignored.
        data.let { result ->
            when (result) {
                is EmptyState -> {//加载中
                    if (showLoading) fragment.dispatchViewStatus(EBaseViewStatus.LOADING)
                }
                is SuccessResult<*> -> {//成功
                    callback.onComplete()
                    if (showLoading) fragment.dispatchViewStatus(EBaseViewStatus.SUCCESS)
                    // The cast to T is unchecked, so a payload of the wrong type fails only where
                    // the callback uses it.
                    callback.onSuccess(result.data as T?)
                }
                is ErrorResult -> {//错误
                    callback.onComplete()
                    if (showLoading) fragment.dispatchViewStatus(EBaseViewStatus.SUCCESS)
                    result.error.let {
                        // Session codes show the global dialog, the E0001 and 10122 codes call
                        // requestWithListener, and only the rest reach onError.
                        if (it.errorCode == "000005" || it.errorCode == "-9999" || it.errorCode == "1006") {
                            BaseApplication.getInstance().showSessionInvalidDialog(it.errorMsg)
                        } else if (it.errorCode == "E0001" || it.errorCode == "10122") {
                            requestWithListener(callback)
                        } else {
                            callback?.onError(it.errorCode, it.errorMsg)
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
