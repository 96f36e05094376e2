/*
 * Extends the base activity with a view model that createViewModel builds during initView. The
 * view model is added as a lifecycle observer when it is one, and its UI events are wired to the
 * loading dialog, finishing and navigation. Because the base onCreate calls initView, the view
 * model exists before addObserver runs at the end of onCreate, and onDestroy removes the lifecycle
 * registration.
 */
package com.braritor.litecommonlib.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver

abstract class EthBaseActivity2<VB : ViewDataBinding, VM : EthBaseViewModel> : EthBaseActivity<VB>() {
    open lateinit var viewModel: VM

    /**
     * The view model under the name subclasses read. It is created here on first use when a
     * subclass replaces initView without calling it.
     */
    val mViewModel: VM
        get() {
            // Fallback for subclasses that skip initView; otherwise it returns the instance
            // initView created.
            if (!::viewModel.isInitialized) viewModel = createViewModel()
            return viewModel
        }



    /**
     * 初始化ViewModel
     *
     */
    protected abstract fun createViewModel(): VM

    /**
     * 初始化View
     */
    override fun initView() {
        // Overwrites any instance that mViewModel may already have created lazily.
        viewModel = createViewModel()
        viewModel?.let {
            if (viewModel is LifecycleObserver) {
                lifecycle.addObserver(viewModel as LifecycleObserver)
            }
            observeUiChangeEvents()
        }
        initViewData()
    }

    /**
     * 初始化ViewModel数据
     */
    protected open fun initViewData() {
        initEthView()
    }

    protected open fun initEthView() {}

    /**
     * Subclasses observe their view model's data here; runs once after initView.
     */
    protected open fun addObserver() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so initView and the view model wiring are already done.
        addObserver()
    }

    /**
     * 开关页面监听
     */
    protected open fun observeUiChangeEvents() {
        //显示加载动画
        viewModel.uiChangeLiveData.getStringEvent().observe(this) { s -> showLoading() }
        //关闭加载动画
        viewModel.uiChangeLiveData.getVoidEvent().observe(this) { unused -> hideLoading() }
        //关闭页面
        viewModel.uiChangeLiveData.getVoidEventAlt().observe(this) { unused -> finish() }
        //打开页面
        viewModel.uiChangeLiveData.getMapEvent().observe(this, { params: Map<String, Any?> ->

            val clz = params["CLASS"] as Class<*>
            // A missing or non-class CLASS entry makes the cast above throw; BUNDLE is optional
            // and, when present, its extras are copied onto the intent.
            val bundle = params["BUNDLE"] as Bundle?
            val intent = Intent(this, clz)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            startActivity(intent)
        })
    }


    /**
     * Stops the field from opening the soft keyboard on focus: by property on Lollipop and later,
     * by reflection on 3.0 to 4.4 with failures ignored, and otherwise by clearing the input type.
     * It then hides any keyboard already shown for the field's window.
     */
    @SuppressLint("ObsoleteSdkInt")
    protected fun hideKeyboard(context: Context, editText: EditText) {

        //5.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.showSoftInputOnFocus = false
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //3.0-4.4
            try {
                val cls = EditText::class.java
                val setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
                setShowSoftInputOnFocus.isAccessible = true
                setShowSoftInputOnFocus.invoke(editText, false)
            } catch (ignored: Exception) {
            }
        } else {
            editText.inputType = InputType.TYPE_NULL
        }
        // 隐藏软键盘
        val systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE)
        (systemService as? InputMethodManager)?.hideSoftInputFromWindow(editText.windowToken, 0)



    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // The initialization check avoids reading viewModel when onCreate failed before initView
        // assigned it.
        if (::viewModel.isInitialized && viewModel is LifecycleObserver) {
            lifecycle.removeObserver(viewModel as LifecycleObserver)
        }
    }

    protected val isActive: Boolean
        /**
         * True only while the activity is neither destroyed nor finishing.
         */
        protected get() = if (isDestroyed) {
            false
        } else if (isFinishing) {
            false
        } else {
            true
        }
}
