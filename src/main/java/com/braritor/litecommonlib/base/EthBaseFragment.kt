/*
 * Base fragment that inflates a data-binding layout once and keeps it when the view is recreated.
 * It runs one-time setup on the first onViewCreated and turns hide/show, pause/resume and pager
 * visibility-hint callbacks into onVisible and onInvisible calls. A counted loading dialog is
 * opened and closed by showLoadingDialog and hideLoadingDialog, which the view-status methods and
 * the result observers built here can drive. Call order matters: onAttach stores the host activity
 * and a main-thread handler, onCreateView builds or reuses the binding, onViewCreated calls
 * initData2 and may register with EventBus, and onDestroy unregisters and drops the dialog.
 */
package com.braritor.litecommonlib.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.callback2.ResultCallback
import app.pager.status.Result2
import com.braritor.litecommonlib.base.ext.FragmentLoadingObserver
import app.ui.EventBusUtils
import app.ui.LogUtil
import ui.dialog.DialogFactory
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

abstract class EthBaseFragment<VB : ViewDataBinding> : Fragment(), OnRefreshListener,
    OnLoadMoreListener {
    open lateinit var mBinding: VB
    val binding: VB get() = mBinding
    open var hostActivity: FragmentActivity? = null
    open var handler: Handler? = null
    var loadingDialog: Dialog? = null
    /**
     * Number of show requests not yet matched by a hide. The dialog closes when hides bring it
     * back to 0, and any dismissal of the dialog resets it to 0.
     */
    var loadingCount = 0
    lateinit var inflater: LayoutInflater
    @JvmField
    var container: ViewGroup? = null
    /**
     * Last value passed to onHiddenChanged; while it is true, onPause and onResume send no
     * visibility callbacks.
     */
    var hidden = false
    /**
     * Set when setUserVisibleHint(true) has already sent onVisible, so the next onResume does not
     * send it again; onPause and onResume clear it.
     */
    var visibilityHandled = false
    @JvmField
    var eventEnabled = false
    var bgColor = 0
    var rootView: View? = null
    /**
     * Guards initData2 and EventBus registration so they run once per fragment instance, even when
     * the view is recreated.
     */
    var dataInitialized = false
    var viewStatus = EBaseViewStatus.SUCCESS
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun initData2() {
        initView()
    }

    open fun initView() {}

    /**
     * Last value given to setUserVisibleHint. It starts true, so a fragment that is not in a pager
     * counts as visible.
     */
    protected var userVisible = true
    open fun onLazyLoad() {}
    open fun onVisible() {}
    open fun onInvisible() {}

    open val safeHostActivity: FragmentActivity?
        get() {
            // Falls back to activity when onAttach has not yet stored the host, and caches the
            // result.
            if (hostActivity == null) hostActivity = activity
            return hostActivity
        }

    fun hasBinding(): Boolean = this::mBinding.isInitialized

    /**
     * Must be called before the first onViewCreated (e.g. from initView) to take effect.
     */
    fun setEventEnabled(enabled: Boolean) {
        eventEnabled = enabled
    }

    /**
     * The parent the view was inflated into, or null before onCreateView.
     */
    fun getContainer(): ViewGroup? = container

    /**
     * Observes a request's result for as long as this fragment lives, without the loading view.
     */
    @JvmName("vmObserverDefaultExt")
    fun <T> LiveData<Result2<T>>.vmObserverDefault(callback: ResultCallback<T>) {
        vmObserverDefault(this, false, callback)
    }

    @JvmName("vmObserverDefaultExtLoading")
    fun <T> LiveData<Result2<T>>.vmObserverDefault(showLoading: Boolean, callback: ResultCallback<T>) {
        vmObserverDefault(this, showLoading, callback)
    }

    /**
     * The same, showing the loading view while the request runs.
     */
    fun <T> LiveData<Result2<T>>.vmObserverLoading(callback: ResultCallback<T>) {
        vmObserverDefault(this, true, callback)
    }

    fun <T> vmObserverDefault(liveData: LiveData<Result2<T>>, callback: ResultCallback<T>) {
        vmObserverDefault(liveData, false, callback)
    }

    /**
     * All the overloads above end here. Each call builds a new observer tied to this fragment and
     * callback, so observing the same LiveData twice registers two observers.
     */
    fun <T> vmObserverDefault(liveData: LiveData<Result2<T>>, showLoading: Boolean, callback: ResultCallback<T>) {
        val observer = FragmentLoadingObserver<T>()
        observer.showLoading = showLoading
        observer.fragment = this
        observer.callback = callback
        liveData.observe(this, observer)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a FragmentActivity; any other context makes this cast throw
        // ClassCastException.
        hostActivity = context as FragmentActivity
        handler = Handler(context.mainLooper)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.inflater = inflater
        this.container = container
        // If a root view and binding remain from an earlier view, for example when the fragment
        // returns from the back stack, they are returned again instead of inflating a new layout.
        if (rootView == null || !hasBinding()) {
            mBinding = createBinding(inflater, container)
        }
        val view = mBinding.root
        rootView = view
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
        // Dismissing here keeps the dialog from outliving the fragment; a later showLoadingDialog
        // would build a new one.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onInvisible()
        } else {
            onVisible()
        }
        // This is recorded after the callback, so onVisible and onInvisible still see the previous
        // value of hidden.
        this.hidden = hidden
    }

    override fun onPause() {
        super.onPause()
        // A hidden fragment, or a pager page without the visible hint, was already reported
        // invisible when it was hidden or lost the hint, so pausing sends nothing more.
        if (!hidden) {
            if (userVisible) {
                onInvisible()
            }
        }
        visibilityHandled = false
    }

    override fun onResume() {
        // Example: a pager page gets setUserVisibleHint(true) before it resumes. visibilityHandled
        // is then true, so onVisible is not sent twice, and the flag is cleared for the next
        // pause/resume cycle.
        if (userVisibleHint && !hidden && !visibilityHandled) {
            onVisible()
        }
        if (visibilityHandled) {
            visibilityHandled = false
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!dataInitialized) {
            initData2()
            // Registration comes after initData2, so setEventEnabled called from initView still
            // takes effect.
            if (eventEnabled) EventBusUtils.register(this@EthBaseFragment)
            dataInitialized = true
        }
    }

    private var firstVisibleHint = true

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        if (isVisibleToUser) {
            if (!visibilityHandled) visibilityHandled = true
            onVisible()
        } else {
            // The very first false hint is not reported as onInvisible; every later false hint is.
            if (!firstVisibleHint) {
                onInvisible()
            }
            firstVisibleHint = false
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {}
    override fun onLoadMore(refreshLayout: RefreshLayout) {}
    fun showLoadingDialog() {
        LogUtil.printLongAtLevel5("fcg—showLoadingDialog", "1")
        // Nothing is shown once the activity is gone or finishing. The hostActivity!! below relies
        // on onAttach having stored the host.
        if (activity == null || requireActivity().isFinishing) return
        if (loadingDialog == null) {
            loadingDialog = (DialogFactory.createDialog(
                hostActivity!!,
                R.layout.dialog_loading,
                Gravity.CENTER,
                R.color.transparent,
                true,
                0,
                false
            ))
            // A dismissal that does not come from hideLoadingDialog, such as the user cancelling
            // the dialog, resets the count to 0, so the next show starts counting from 1.
            loadingDialog?.setOnDismissListener {
                onLoadingDismissed(this, it)
            }
        }
        // Each show request is counted so the dialog only closes after the last hide
        loadingDialog?.let {
            loadingCount++
            if (!it.isShowing) it.show()
        }

    }

    private fun onLoadingDismissed(fragment: EthBaseFragment<*>, di: DialogInterface) {
        fragment.loadingCount = 0
    }

    fun hideLoadingDialog() {
        LogUtil.printLongAtLevel5("fcg—showLoadingDialog", "2")
        // Example: two showLoadingDialog calls make the count 2. The first hide leaves 1 and keeps
        // the dialog open; the second reaches 0 and dismisses it. An extra hide gives -1, which is
        // clamped back to 0. If no dialog was ever created, hides do nothing.
        loadingDialog?.let {
            loadingCount--
            if (it.isShowing && loadingCount == 0) it.dismiss()
            if (loadingCount < 0) loadingCount = 0
        }
    }

    open fun dispatchViewStatus(viewStatus: EBaseViewStatus?) {
        // A null status, or any status other than SUCCESS and LOADING, leaves the screen
        // unchanged.
        when (viewStatus) {
            EBaseViewStatus.SUCCESS -> showSuccessStatus()
            EBaseViewStatus.LOADING -> showLoadingStatus()
            else -> {
            }
        }
    }

    open fun showLoadingStatus() {
        showLoadingDialog()
        viewStatus = EBaseViewStatus.LOADING
    }

    open fun showSuccessStatus() {
        viewStatus = EBaseViewStatus.SUCCESS
        hideLoadingDialog()
    }

}
