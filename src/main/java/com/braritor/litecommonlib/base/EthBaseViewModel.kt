/*
 * Base view model that requests UI actions by posting to the LiveData events in uiChangeLiveData,
 * which EthBaseFragment2 observes. It also serves as a coroutine scope on the main thread, and
 * onCleared cancels every coroutine launched in it.
 */
package com.braritor.litecommonlib.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.braritor.litecommonlib.base.event.UIChangeLiveData
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * <p>文件描述：ViewModel基类<p>
 */
open class EthBaseViewModel : ViewModel(), CoroutineScope {
    companion object {
        const val CLASS = "CLASS"
        const val CANONICAL_NAME = "CANONICAL_NAME"
        const val BUNDLE = "BUNDLE"
    }
    // ============================================== MVVM =======================  start
    var uiChangeLiveData = UIChangeLiveData()


    /**
     * 显示dialog
     */
    fun showLoading() {
        // postValue hands the value to the main thread, so these methods can be called from any
        // thread.
        uiChangeLiveData.stringEvent.postValue("")
    }

    /**
     * 关闭dialog
     */
    fun dismissLoading() {
        uiChangeLiveData.voidEvent.postValue(null)
    }

    /**
     * 关闭界面
     */
    fun finishActivity() {
        uiChangeLiveData.voidEventAlt.postValue(null)
    }

    /**
     * 跳转页面
     */
    @JvmOverloads
    fun startActivity(clz: Class<*>?, bundle: Bundle? = null) {
        val params =
                HashMap<String, Any?>()
        // CLASS is stored even when it is null; BUNDLE is stored only when a bundle is given.
        params[CLASS] = clz
        if (null != bundle) {
            params[BUNDLE] = bundle
        }
        uiChangeLiveData.mapEvent.postValue(params)
    }

    // ============================================== MVVM =======================  end

    // ============================================== CoroutineScope =======================start
    /**
     * Job
     */
    private val job: CompletableJob = Job()

    /**
     * The parent is a plain Job, not a supervisor, so an uncaught failure in one launched
     * coroutine cancels the job and its other children.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCleared() {
        super.onCleared()
        /**
         * 取消在主线程执行任务
         */
        job.cancel()
    }
    // ============================================== CoroutineScope =======================end
}
