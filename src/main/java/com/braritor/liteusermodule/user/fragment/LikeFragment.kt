/*
 * Shows a web page in a WebView inside a swipe-to-refresh layout, and keeps the toolbar and status
 * bar in step with events the page sends. onResume sets up the WebView, loads the page, hides the
 * toolbar and applies the default status bar style. initData2 wires pull-to-refresh, the scroll
 * check and the title listener. Once event delivery is on, each WebProgressEvent switches the
 * screen between a visible header with title and progress and a hidden header over a transparent
 * status bar.
 */
package com.braritor.liteusermodule.user.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.base.support.util.getString2
import app.account.ui.SimpleWebViewHelper
import app.api.UrlBuilder
import app.ui.NightModeUtil
import app.lite.core.widget.event.WebProgressEvent
import app.widget.bar.status.builder.StatusBarHelper
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.databinding.FragmentLikeBinding
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.widget.JFWebView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 收益
 */
class LikeFragment : EthBaseFragment<FragmentLikeBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
            : FragmentLikeBinding = FragmentLikeBinding.inflate(inflater, container, false)

    fun initWebView() {
        // Does nothing unless hasBinding() reports a binding, so the WebView is neither set up nor
        // loaded then.
        if (hasBinding()) {
            // The helper configures the WebView before the first load, so the load below runs with
            // those settings.
            SimpleWebViewHelper.INSTANCE.setupWebView(view?.findViewById<JFWebView>(R.id.like_web), activity)

            val profitWeb : WebView? = view?.findViewById<JFWebView>(R.id.like_web)
            profitWeb?.loadUrl(UrlBuilder.buildWebUrl("/valbetor/profit-capital-mng/index.html"))
        }
    }

    /**
     * Reloads only when isCurrent is true and a binding exists; refreshPage always passes true, so
     * a pull-to-refresh reload depends only on the binding.
     */
    fun loadProfitPage(isCurrent: Boolean) {
        if (hasBinding() && isCurrent) {
            view?.findViewById<JFWebView>(R.id.like_web)!!.loadUrl(
                UrlBuilder.buildWebUrl("/valbetor/profit-capital-mng/index.html")
            )
        }
    }

    override fun initData2() {
        // Turns on event delivery so onWebViewProgresessEvent receives WebProgressEvent posts.
        setEventEnabled(true)

        binding.refreshLayout.setOnRefreshListener {
            refreshPage(this)
        }

        // The layout asks this callback before starting a refresh gesture; returning true while
        // the page is scrolled down lets the WebView scroll instead of reloading.
        binding.refreshLayout.setOnChildScrollUpCallback { parent, child ->
            canChildScrollUp(this, parent, child)
        }

        view?.findViewById<JFWebView>(R.id.like_web)
            ?.setWebChromeClient(object : WebChromeClient() {
                // Show the page title unless it is part of the URL or equals the app name
                override fun onReceivedTitle(view: WebView, s: String?) {
                    super.onReceivedTitle(view, s)
                    if (!s.isNullOrEmpty()) {
                        val url = view.url
                        // For a URL ending in index.html, a title of index.html is skipped because
                        // the URL contains it, while a title of Profit is shown.
                        if (url == null || !url.contains(s)) {
                            if (getString2(R.string.app_name) != s) {
                                binding.webTitle.text = s
                            }
                        }
                    }
                }
            })
    }

    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebViewProgresessEvent(event: WebProgressEvent) {
        // With a header, the status bar uses the window background colour, and its font is dark
        // only outside night mode.
        if (event.isShowHeader) {
            binding.toolbar.visibility = View.VISIBLE
            binding.webTitle.text = event.title
            binding.profitProgress.progress = event.progress
            if (activity != null) {
                StatusBarHelper.with(activity).fitWindow(true).statusBarColorRes(R.color.app_window_bg).darkFont(
                    !NightModeUtil.isNightMode(
                        BaseApplication.getInstance()
                    )
                ).textColorRes(R.color.app_main_txt).apply()
            }
        } else {
            // Without a header, the status bar colour is 0, which is fully transparent, and
            // fitWindow gets the inverse of isImmersive.
            binding.toolbar.visibility = View.GONE
            if (activity != null) {
                StatusBarHelper.with(activity).fitWindow(!event.isImmersive).statusBarColor(0).darkFont(
                    !NightModeUtil.isNightMode(
                        BaseApplication.getInstance()
                    )
                ).textColorRes(R.color.app_main_txt).apply()
            }
        }
    }

    companion object {
        private fun refreshPage(fragment: LikeFragment) {
            fragment.loadProfitPage(true)
            // The spinner is cleared as soon as the reload starts, without waiting for the page to
            // finish.
            fragment.binding.refreshLayout.isRefreshing = false
        }

        private fun canChildScrollUp(fragment: LikeFragment, parent: SwipeRefreshLayout, child: View?):Boolean {
            val web = fragment.view?.findViewById<JFWebView>(R.id.like_web)
            // A scrollY above 0 means the page is not at its top.
            return web!!.scrollY > 0
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the fragment reloads the page from its start.
        initWebView()
        // The toolbar stays hidden until a WebProgressEvent with isShowHeader asks for it.
        binding.toolbar.visibility = View.GONE
        if (activity != null) {
            StatusBarHelper.with(activity).fitWindow(true).statusBarColorRes(R.color.app_window_bg).darkFont(
                !NightModeUtil.isNightMode(
                    BaseApplication.getInstance()
                )
            ).textColorRes(R.color.app_main_txt).apply()
        }
    }
}
