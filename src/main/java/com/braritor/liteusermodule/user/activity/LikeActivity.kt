/*
 * Shows a web page, built by UrlBuilder from the profit-capital-mng path, in a JFWebView inside a
 * pull-to-refresh layout. onResume sets up the web view, loads the page and hides the toolbar.
 * WebProgressEvent posts then decide whether the toolbar is shown, with the title and progress, or
 * hidden with a transparent status bar. The page title from the WebChromeClient can also replace
 * the toolbar text.
 */
package com.braritor.liteusermodule.user.activity

import android.graphics.Color
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.databinding.ActivityLikeBinding
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.widget.JFWebView

import app.shared.common.res.util.getString2
import app.account.ui.SimpleWebViewHelper
import app.widget.bar.status.builder.StatusBarHelper
import app.ui.NightModeUtil
import app.api.UrlBuilder
import app.base.core.event.web.WebProgressEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/ethUer/LikeActivity")
class LikeActivity : EthBaseActivity<ActivityLikeBinding>() {

    override fun getViewBinding() = ActivityLikeBinding.inflate(layoutInflater)
    override fun getBindingVariable() = -1

    override fun initView() {
        binding.jfRefreshLayout.setOnRefreshListener {
            loadProfitPageIfCurrent(true)
            // The spinner is cleared as soon as the reload is requested, so it does not wait for
            // the page to finish loading.
            binding.jfRefreshLayout.isRefreshing = false
        }

        // A pull only counts as a refresh when the web view is scrolled to the top. While scrollY
        // is above 0, the gesture scrolls the page instead.
        binding.jfRefreshLayout.setOnChildScrollUpCallback { _, _ ->
            findViewById<JFWebView>(R.id.like_web).scrollY > 0
        }
        findViewById<JFWebView>(R.id.like_web)?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                // The toolbar title is replaced only when the page title is non-empty, does not
                // appear within the page URL and differs from the app name. Browsers often report
                // the URL itself as the title before a real one arrives.
                val titleVaild = title.isNullOrEmpty()
                val urlContainTitle = view.url?.contains(title.orEmpty()) ?: false
                val isAppName = title == getString2(R.string.app_name)
                if(!titleVaild && !urlContainTitle && !isAppName)
                    binding.webTitle.setText(title)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Each resume runs the web view setup again and reloads the page from the start. The
        // toolbar then stays hidden until an event asks for it.
        loadProfitPage()
        binding.toolbar.setVisibility(View.GONE)
        StatusBarHelper.with(this@LikeActivity)
            .fitWindow(true)
            .statusBarColorRes(R.color.app_window_bg)
            .darkFont(!NightModeUtil.isNightMode(BaseApplication.getInstance()))
            .textColorRes(R.color.app_main_txt).apply()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebViewProgresessEvent(it: WebProgressEvent) {
        // With the title bar shown, the status bar gets the window background colour and content
        // fits below it. Without it, the status bar is transparent, and an immersive page turns
        // off fitWindow so it draws beneath the status bar.
        if (it.showTitleBar()) {
            binding.toolbar.setVisibility(View.VISIBLE)
            binding.webTitle.setText(it.title())
            binding.profitProgress.setProgress(it.progress())
            StatusBarHelper.with(this@LikeActivity)
                .fitWindow(true)
                .statusBarColorRes(R.color.app_window_bg)
                .darkFont(!NightModeUtil.isNightMode(BaseApplication.getInstance()))
                .textColorRes(R.color.app_main_txt).apply()
        } else {
            binding.toolbar.setVisibility(View.GONE)
            StatusBarHelper.with(this@LikeActivity)
                .fitWindow(!it.immersive())
                .statusBarColor(Color.TRANSPARENT)
                .darkFont(!NightModeUtil.isNightMode(BaseApplication.getInstance()))
                .textColorRes(R.color.app_main_txt).apply()
        }
    }

    fun loadProfitPage() {
        // Does nothing before the view binding exists, so the web view lookup cannot run on a
        // missing layout.
        if (!hasBinding()) {
            return
        }
        SimpleWebViewHelper.INSTANCE.setupWebView(findViewById<JFWebView>(R.id.like_web), this@LikeActivity)
        findViewById<JFWebView>(R.id.like_web)?.apply {
            loadUrl(UrlBuilder.buildWebUrl("/valbetor/profit-capital-mng/index.html"))
        }

    }
    /**
     * Reloads the profit page when [isCurrent] is true and the binding exists.
     */
    fun loadProfitPageIfCurrent(isCurrent: Boolean) {
        // Unlike loadProfitPage, this skips setupWebView and only reloads the URL, relying on the
        // setup done in onResume.
        if (hasBinding() && isCurrent) {
            findViewById<JFWebView>(R.id.like_web).loadUrl(UrlBuilder.buildWebUrl("/valbetor/profit-capital-mng/index.html"))
        }
    }

}
