/*
 * Shows a web page in a fragment. initData2 reads the URL and flags from the arguments, sets up
 * the WebView once, then loads at once or leaves the first load to onResume. Every load, whether
 * first, pulled to refresh or on resume, goes through loadPage, and link clicks go through
 * SslWebViewClient.
 */
package com.braritor.litecommonlib.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.braritor.litecommonlib.databinding.LayoutNewJfwebviewFragmentBinding
import com.braritor.server.TrashWebViewClientService
import com.valbetor.common.widget.JFWebView

class NewJFWebViewFragment : EthBaseFragment<LayoutNewJfwebviewFragmentBinding>() {



    companion object

    /**
     * Read once from the "url" argument; loadPage does nothing while it is null or empty.
     */
    private var url: String? = null
    private var hasTimeParam = false
    /**
     * When true, the first load waits for onResume and every resume reloads.
     */
    private var refreshOnResume = false

    /**
     * 创建视图绑定
     * */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutNewJfwebviewFragmentBinding {
        return  LayoutNewJfwebviewFragmentBinding.inflate(inflater)
    }
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView(webView: JFWebView?, activity: Activity) {
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.defaultTextEncodingName = "utf-8"
        webView?.settings?.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        TrashWebViewClientService.getService()?.let {
            if (webView != null) {
                val javascriptObject = it.createWebViewClient(activity, webView)
                val javascriptInterface = it.getClientName()
                webView.addJavascriptInterface(javascriptObject, javascriptInterface)
            }
        }

        webView?.webViewClient = SslWebViewClient(activity, this)
    }
    class SslWebViewClient(private val activity: Activity, private val fragment: NewJFWebViewFragment) : WebViewClient() {
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Any SSL error cancels the load.
            handler?.cancel()
        }
        /**
         * Returns true in every case, so the WebView never follows a link itself: a link whose
         * host equals the host of url is loaded explicitly, and a link with another host or none,
         * such as a mailto link, is sent out as ACTION_VIEW.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            val target = Uri.parse(url.orEmpty())
            if (target.host != null && target.host == Uri.parse(fragment.url.orEmpty()).host) {
                view.loadUrl(url.orEmpty())
            } else {
                // With no app to handle the link, the exception is swallowed and the click does
                // nothing.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, target))
                } catch (e: ActivityNotFoundException) {
                }
            }
            return true
        }
    }
    private fun loadPage() {
        url?.takeIf { it.isNotEmpty() }?.let {
            if (hasTimeParam) {
                // Puts the current time in milliseconds right after "?time=", so repeated loads
                // ask for different URLs.
                val newUrl = it.replace("?time=", "?time=${System.currentTimeMillis()}")
                binding.web.loadUrl(newUrl)
            } else {
                binding.web.loadUrl(it)
            }
        }
    }
    private fun showSslErrorDialog(context: Context, handler: SslErrorHandler?) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage("SSL认证失败，是否继续访问？")
            .setPositiveButton("确定") { _, _ -> handler?.proceed() }
            .setNegativeButton("取消") { _, _ -> handler?.cancel() }
            .create().show()
    }

    /**
     * 获取传递过来的参数，初始化下拉刷新和WebView并加载页面
     * */
    override fun initData2() {
        url = arguments?.getString("url")
        refreshOnResume = arguments?.getBoolean("IS_NEED_REFRESH_RESUME", false) ?: false
        hasTimeParam = url?.contains("?time=") ?: false
        // Without a URL, refresh, WebView setup and loading are all skipped.
        if (TextUtils.isEmpty(url)) return
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = false
            loadPage()
        }
        activity?.let { initWebView(binding.web, it) }
        if (!refreshOnResume) loadPage()
    }
    /**
     * 需要时在 onResume() 中重新加载页面
     * */
    override fun onResume() {
        super.onResume()
        if (refreshOnResume) loadPage()
    }
}
