/*
 * Adds a view model to the binding fragment. onCreateView creates the view model once, ties it to
 * the fragment lifecycle when it is a LifecycleObserver, and binds the fragment into the layout.
 * One-time setup then runs initView, the view model's UI-change observers and the subclass
 * observers, in that order. This lets a view model ask the fragment to show or hide loading,
 * finish the activity or open another activity.
 */
package com.braritor.litecommonlib.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver

abstract class EthBaseFragment2<VB : ViewDataBinding, VM : EthBaseViewModel> : EthBaseFragment<VB>() {
    open lateinit var viewModel: VM
    val mViewModel: VM get() = viewModel

    override fun initView() {
        ethInitView()
    }

    open fun ethInitView() {}

    /**
     * Subclasses override either this or createBinding.
     */
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB =
        throw IllegalStateException("${javaClass.name} overrides neither createBinding nor inflateBinding")
    abstract fun createViewModel(): VM

    /**
     * -1 when the layout has no variable for the fragment.
     */
    open fun getBindingVariableId(): Int = -1

    /**
     * Subclasses observe their view model's data here; runs once after initView.
     */
    open fun addObserver() {}

    fun hasViewModel(): Boolean = this::viewModel.isInitialized

    fun isViewModelReady(): Boolean = this::viewModel.isInitialized

    val isViewModelInitialized: Boolean
        get() = this::viewModel.isInitialized

    override fun createBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): VB {
        // Called from the base onCreateView; a subclass that overrides neither this nor
        // inflateBinding gets the IllegalStateException thrown there.
        return inflateBinding(inflater, container)
    }

    override fun initData2() {
        // The view model already exists here because onCreateView creates it before onViewCreated
        // calls this method. The dataInitialized guard means these observers are added only once
        // per fragment instance.
        initView()
        observeUiChangeEvents()
        addObserver()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view model is kept when the view is recreated, so only the first onCreateView
        // creates it.
        if (!hasViewModel()) {
            viewModel = createViewModel()
        }
        if (viewModel is LifecycleObserver) {
            lifecycle.addObserver(viewModel as LifecycleObserver)
        }
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // This is set after super returns because the binding only exists then. It lets LiveData
        // used in the layout update with this fragment's lifecycle.
        mBinding.lifecycleOwner = this

        if (getBindingVariableId() != -1) {
            mBinding.setVariable(getBindingVariableId(), this)
        }
        return view
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // hasViewModel guards against the fragment being destroyed before onCreateView ever ran.
        if (hasViewModel() && viewModel is LifecycleObserver) {
            lifecycle.removeObserver(viewModel as LifecycleObserver)
        }
    }

    @CallSuper
    open fun observeUiChangeEvents() {
        // Each event is observed with the fragment as owner, so deliveries stop when the fragment
        // is destroyed. The values carried by the show, hide and finish events are ignored.
        viewModel.uiChangeLiveData.stringEvent.observe(
                this,
                { s -> showLoadingDialog() })
        viewModel.uiChangeLiveData.voidEvent.observe(
                this,
                { o -> hideLoadingDialog() })
        viewModel.uiChangeLiveData.voidEventAlt.observe(
                this,
                { o -> activity?.finish() })
        viewModel.uiChangeLiveData.mapEvent.observe(
                this,
                { params ->
                    val clz = params[EthBaseViewModel.CLASS] as Class<*>?
                    val bundle = params[EthBaseViewModel.BUNDLE] as Bundle?
                    startActivity(clz, bundle)
                })
    }

    private fun startActivity(clz: Class<*>?, bundle: Bundle?) {
        val intent = Intent(activity, clz)
        bundle?.let {
            intent.putExtras(it)
        }
        startActivity(intent)
    }
}
