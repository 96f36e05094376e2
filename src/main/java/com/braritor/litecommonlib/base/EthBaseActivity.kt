/*
 * Base activity that builds a data-binding layout, tracks itself in an activity stack, and manages
 * a counted loading dialog, network-change broadcasts, EventBus registration and locale- and
 * font-scaled resources. onCreate inflates through getViewBinding, binds this activity to the
 * layout variable when one is given, styles the window, then hands off to initView. Loading shows
 * and hides are counted, so overlapping requests keep the dialog up until the last hide. LiveData
 * results can go through ActivityLoadingObserver to drive that dialog. Teardown runs once through
 * release, from onPause when finishing or from onDestroy, guarded by the released flag.
 */
package com.braritor.litecommonlib.base

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import cn.jpush.android.api.JPushInterface
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.base.state.EBaseViewStatus
import com.valbetor.common.base.BaseApplication
import org.greenrobot.eventbus.EventBus
import ui.dialog.DialogFactory
import app.ui.ActivityStack
import app.ui.FontScaleUtil
import app.ui.LanguageHelper
import app.ui.LogUtil
import app.ui.NightModeUtil
import app.ui.SpHelper
import app.core.common.model.event.NetworkChangeEvent
import app.ui.EventBusUtils
import java.util.Locale
import androidx.lifecycle.LiveData
import app.callback2.ResultCallback
import app.pager.status.Result2
import com.braritor.litecommonlib.base.ext.ActivityLoadingObserver

abstract class EthBaseActivity<VB : ViewDataBinding> : AppCompatActivity() {
    /**
     * Assigned in onCreate; onResume dereferences it with !!, so it must not be cleared.
     */
    var app: BaseApplication? = null
    var hostActivity: Activity? = null

    /**
     * Set by release, so whichever of onPause or onDestroy comes second does nothing.
     */
    var released = false
    open lateinit var mBinding: VB
    /**
     * Read-only alias of mBinding; it throws if read before onCreate assigns it.
     */
    val binding: VB get() = mBinding

    private var loadingDialog: Dialog? = null
    /**
     * Outstanding showLoading calls not yet matched by hideLoading; the dialog is dismissed when
     * this falls back to zero.
     */
    private var loadingCount = 0

    /**
     * 基础状态页，默认正常
     */
    protected var viewStatus = EBaseViewStatus.SUCCESS

    /**
     * Gates the application's resume-from-background call in onResume.
     */
    private var resumeOnForeground = true

    /**
     * 规避进入APP后立即触发的一次快速网络变化导致socket连接重复调用问题
     */
    private var socketCheckPending = true

    /**
     * Every connectivity broadcast posts a sticky NetworkChangeEvent, so subscribers that register
     * later still get the latest state. The first connected callback after registration returns
     * early instead of reaching the socket-check log.
     */
    private val networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null && networkInfo.isAvailable) {
                    //网络连接正常
                    EventBusUtils.postSticky(NetworkChangeEvent(true))


                    // Example: after registering, the first connected broadcast posts the event,
                    // clears the flag and returns; the next connected broadcast reaches the log.
                    // unregisterNetworkReceiver sets the flag again.
                    if (socketCheckPending) {
                        socketCheckPending = false
                        //如果socket还没检测启动，跳过这一次网络状态变化回调，规避进入APP后立即触发的一次快速网络变化导致socket连接重复调用问题
                        return
                    }
                    LogUtil.printLongAtLevel2("Alex", "网络可用，检查socket状态")
                } else {
                    //网络连接断开
                    EventBusUtils.postSticky(NetworkChangeEvent(false))
                }
            }
        }
    }

    /**
     * On Lollipop and later the chosen flag replaces all system UI visibility bits: white text
     * keeps only the stable-layout flag, dark text sets the light-status-bar flag, and the bar
     * becomes transparent. On KitKat the status bar is made translucent instead.
     */
    open fun setStatusBar(isWhiteText: Boolean) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val flags: Int = if (isWhiteText)
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            else
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = flags

            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val attributes = window.attributes
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        }
    }

    /**
     * A null status, or any status other than LOADING and SUCCESS, is ignored.
     */
    open fun changeViewStatus(baseViewStatus: EBaseViewStatus?) {
        when (baseViewStatus) {
            EBaseViewStatus.LOADING -> showLoading()
            EBaseViewStatus.SUCCESS -> showSuccessState()
            else -> {}
        }
    }

    /**
     * Observes a request's result for as long as this activity lives, without the loading view.
     */
    fun <T> LiveData<Result2<T>>.vmObserverDefault(callback: ResultCallback<T>) {
        vmObserverDefault(this, false, callback)
    }

    /**
     * The same, showing the loading view while the request runs.
     */
    fun <T> LiveData<Result2<T>>.vmObserverLoadingT(callback: ResultCallback<T>) {
        vmObserverDefault(this, true, callback)
    }

    /**
     * Each call attaches a new observer bound to this activity's lifecycle, so calling it twice on
     * the same LiveData delivers each result twice.
     */
    fun <T> vmObserverDefault(liveData: LiveData<Result2<T>>, showLoading: Boolean, callback: ResultCallback<T>) {
        val observer = ActivityLoadingObserver<T>()
        observer.showLoading = showLoading
        observer.activity = this
        observer.callback = callback
        liveData.observe(this, observer)
    }

    /**
     * 获取Binding变量ID
     */
    protected abstract fun getBindingVariable(): Int

    /**
     * 获取ViewBinding
     */
    protected abstract fun getViewBinding(): VB

    /**
     * 初始化View
     *
     */
    protected abstract fun initView()

    /**
     * Same result as isBindingInitialized: whether onCreate has assigned mBinding yet.
     */
    protected fun hasBinding(): Boolean {
        return ::mBinding.isInitialized
    }

    protected fun isBindingInitialized(): Boolean {
        return ::mBinding.isInitialized
    }

    /**
     * 关闭当前页面
     */
    fun closeActivity() {
        finish()
    }

    /**
     * 隐藏加载框
     */
    fun hideLoading() {
        // Does nothing until showLoading has created the dialog. Each call decrements the count,
        // the dialog closes only when it reaches exactly zero, and a negative count is clamped to
        // zero. Example: two shows and then one hide leave the count at 1 with the dialog still
        // open; the second hide dismisses it.
        loadingDialog?.let { dialog ->
            loadingCount--
            if (dialog.isShowing) {
                if (loadingCount == 0) {
                    dialog.dismiss()
                }
            }
            if (loadingCount < 0) {
                loadingCount = 0
            }
        }
    }

    /**
     * 显示加载框
     */
    fun showLoading() {
        // The dialog is built lazily once and then reused; if the factory returns null, both
        // showLoading and hideLoading do nothing.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createDialog(this, R.layout.dialog_loading, Gravity.CENTER, R.color.transparent, true, 0, false)?.apply {
                // Any dismissal, including one not made through hideLoading, resets the count, so
                // the next showLoading starts again from one.
                setOnDismissListener { loadingCount = 0 }
            }
        }

        loadingDialog?.let { dialog ->
            loadingCount++
            if (dialog.isShowing) return@let
            dialog.show()
        }
    }

    /**
     * mBinding is assigned before setContentView, the layout variable and initView, so each of
     * them can use it.
     */
    override fun onCreate(foregroundExpiredBundle: Bundle?) {
        super.onCreate(foregroundExpiredBundle)
        app = application as BaseApplication
        hostActivity = this
        ActivityStack.getInstance().addActivity(this) //加入管理堆栈
        overridePendingTransition(com.valbetor.common.R.anim.activity_slide_enter_right, com.valbetor.common.R.anim.activity_slide_exit_left)
        mBinding = getViewBinding()
        setContentView(mBinding.root)
        mBinding.lifecycleOwner = this
        // -1 means the layout has no variable; otherwise this activity is set as that variable.
        if (getBindingVariable() !== -1) {
            mBinding.setVariable(getBindingVariable(), this)
        }
        applyWindowStyle()
        initView()
    }

    /**
     * 注册接收网络状态广播
     */
    fun registerNetworkReceiver() {
        // Not called from onCreate, so subclasses register the receiver themselves; registration
        // failures are swallowed.
        try {
            //监听网络状态广播
            LogUtil.printLongAtLevel2("Alex", "注册网络监听")
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            registerReceiver(networkReceiver, filter)
        } catch (ignored: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; if onPause already released, the flag makes this a no-op.
        release()
    }

    protected open fun showSuccessState() {
        viewStatus = EBaseViewStatus.SUCCESS
        hideLoading()
    }

    /**
     * Reads the keep-screen-on setting on each resume, so a changed setting applies when the page
     * comes back.
     */
    open fun initAlwaysLight(){
        if (SpHelper.getBool(this, "sp_data", "setting_always_light")) {
            //保持常亮
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onResume() {
        super.onResume()
        initAlwaysLight()
        JPushInterface.onResume(this)
        BaseApplication.setActivityVisible()
        // When the application marks itself as backgrounded, this clears the mark and, if
        // resumeOnForeground is set, runs the application's return-to-foreground handling once.
        if (app!!.isAppInBackground()) {
            app!!.setAppInBackground(false)
            if (resumeOnForeground) {
                app!!.resumeFromBackground()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        BaseApplication.setActivityInvisible()
        JPushInterface.onPause(this)
        // Releasing here when finishing takes the activity off the stack and EventBus before
        // onDestroy runs.
        if (isFinishing) {
            release()
        }
    }

    /**
     * Runs on every resource lookup. It forces the locale from languageType: 3 gives traditional
     * Chinese, 2 simplified Chinese, 4 Vietnamese through LanguageHelper, and any other value
     * English. The configuration is updated only when the current locale's country differs, and
     * the result gets the stored font scale. Example: languageType 2 with a device country of TW
     * switches to CN.
     */
    override fun getResources(): Resources? {
        val res = super.getResources()
        val config = Configuration()
        //获取当前语言
        val locale: Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = res.configuration.locales[0]
        } else {
            locale = res.configuration.locale
        }
        val language = BaseApplication.languageType
        if (language == 3) {
            if (!TextUtils.equals(locale.country, Locale.TRADITIONAL_CHINESE.country)) {
                config.setLocale(Locale.TRADITIONAL_CHINESE)
                res.updateConfiguration(config, res.displayMetrics)
            }
        } else if (language == 2) {
            if (!TextUtils.equals(locale.country, Locale.SIMPLIFIED_CHINESE.country)) {
                config.setLocale(Locale.SIMPLIFIED_CHINESE)
                res.updateConfiguration(config, res.displayMetrics)
            }
        } else if (language == 4) {
            val vietnameseLocale = LanguageHelper.getInstance(this).getVietnameseLocale()
            if (!TextUtils.equals(locale.country, vietnameseLocale.country)) {
                config.setLocale(vietnameseLocale)
                res.updateConfiguration(config, res.displayMetrics)
            }
        } else {
            if (!TextUtils.equals(locale.country, Locale.ENGLISH.country)) {
                config.setLocale(Locale.ENGLISH)
                res.updateConfiguration(config, res.displayMetrics)
            }
        }

        val fontScale = FontScaleUtil.getFontScale(this)
        return FontScaleUtil.applyFontScale(this, res, fontScale)
    }

    /**
     * The guard keeps repeated calls from registering twice, which EventBus rejects with an
     * exception.
     */
    protected open fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Resets socketCheckPending so the first connected broadcast after re-registering is skipped
     * again; unregistering a receiver that was never registered throws, and that is swallowed
     * here.
     */
    protected fun unregisterNetworkReceiver() {
        try {
            LogUtil.printLongAtLevel2("Alex", "取消网络监听")
            socketCheckPending = true
            unregisterReceiver(networkReceiver)
        } catch (ignored: Exception) {
        }
    }

    protected fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun applyWindowStyle() {
        // Night mode gets white status-bar text and day mode dark text.
        if ((NightModeUtil.isNightMode(this))) {
            setStatusBar(true);
        } else {
            setStatusBar(false)
        }
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.app_window_bg)))
    }

    /**
     * The first call removes the activity from ActivityStack and unregisters EventBus; later calls
     * stop at the flag.
     */
    fun release() {
        if (released) return
        released = true
        ActivityStack.getInstance().removeActivity(this)
        unregisterEventBus()
    }

}
