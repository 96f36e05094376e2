/*
 * Displays an account-opening web page with pull-to-refresh and offers customer-service choices in
 * bottom sheets. initData2 installs the title listener, lets WebViewHelper set up the WebView,
 * wires refresh and the scroll check, and makes shareImage open the service sheet. onResume then
 * loads the account-opening URL, so the page reloads each time the fragment resumes. Picking index
 * 0 in the service sheet opens a second sheet whose choice starts the phone dialer. Any other
 * index opens the support page in a separate web view activity.
 */
package com.braritor.liteusermodule.user.fragment

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.ui.WebViewHelper
import app.user.UserSession
import app.api.UrlBuilder
import app.dialog2.BottomSelectDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseFragment
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.databinding.FragmentTradeOpenAccountBinding

class OpenAccountWebFragment : EthBaseFragment<FragmentTradeOpenAccountBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
            : FragmentTradeOpenAccountBinding = FragmentTradeOpenAccountBinding.inflate(inflater, container, false)

    override fun initData2() {
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, titleTxt: String) {
                super.onReceivedTitle(view, titleTxt)
                if (!TextUtils.isEmpty(titleTxt)) {
                    // A title that is part of the page URL is ignored, so the previous title stays
                    // on screen.
                    if (!view.url!!.contains(titleTxt)) {
                        binding.title.text = titleTxt
                    }
                }
            }

            // Progress is ignored because this screen has no progress bar.
            override fun onProgressChanged(view: WebView, i: Int) {}
        }
        WebViewHelper.INSTANCE.setupWebView(binding.webView, activity)

        // Pull-to-refresh reloads the same account-opening URL that onResume loads.
        binding.refreshLayout.setOnRefreshListener {
            reloadPage(this)
        }
        binding.refreshLayout.setOnChildScrollUpCallback { parent: SwipeRefreshLayout, child: View? ->
            canChildScrollUp(this, parent, child)
        }

        binding.shareImage.setOnClickListener {
            onServiceClick(it)
        }
    }

    override fun onResume() {
        super.onResume()
        loadOpenAccountUrl()
    }

    fun loadOpenAccountUrl() {
        binding.webView.loadUrl(
            UrlBuilder.buildOpenAccountUrl(
                true, getString(R.string.acc_io_hk_stock_account)
            )
        )
    }

    /**
     * Navigates by ARouter path to JFWebViewActivity with the header, close-button and back-header
     * flags all true; both callers pass false for isGoback.
     */
    fun openWebPage(webUrl: String, isGoback: Boolean) {
        ARouter.getInstance().build("/oa/JFWebViewActivity")
            .withString("webUrl", webUrl)
            .withBoolean("isNeedHeader", true)
            .withBoolean("isCloseBtn", true)
            .withBoolean("backHeader", true)
            .withBoolean("isGoback", isGoback)
            .navigation()
    }

    private fun onServiceClick(view: View) {
        showOnlineServiceSheet()
    }

    fun showOnlineServiceSheet() {
        // The sheet reports the tapped index to onOnlineServiceSelected.
        val dialog = BottomSelectDialog(
            context,
            R.style.SheetDialogStyle,
            null,
            -1
        ) { index: Int -> this.onOnlineServiceSelected(index) }
        dialog.show()
    }

    fun showPhoneSheet() {
        val dialog = BottomSelectDialog(
            context, R.style.SheetDialogStyle, null, -2
        ) { index: Int -> this.onPhoneSelected(index) }
        dialog.show()
    }

    // Index 0 opens the phone sheet, any other index opens the online service page
    private fun onOnlineServiceSelected(index: Int) {
        if (index == 0) {
            showPhoneSheet()
        } else {
            // In the test environment the support page URL gets the extra query type=2.
            if (UserSession.isTestEnv()) {
                val url = UrlBuilder.buildWebUrl("/valbetor/kf/index.html?type=2")
                openWebPage(url, false)
            } else {
                val url = UrlBuilder.buildWebUrl("/valbetor/kf/index.html")
                openWebPage(url, false)
            }
        }
    }

    private fun onPhoneSelected(index: Int) {
        if (index == 0) {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user must still
            // place the call; index 0 uses the first number and any other index uses the second.
            val intent = Intent("android.intent.action.DIAL")
            intent.data = Uri.parse("tel:4000000000")
            hostActivity!!.startActivity(intent)
        } else {
            val intent = Intent("android.intent.action.DIAL")
            intent.data = Uri.parse("tel:85200000000")
            hostActivity!!.startActivity(intent)
        }
    }

    companion object {
        private fun reloadPage(fragment: OpenAccountWebFragment) {
            fragment.loadOpenAccountUrl()
            // The spinner is cleared right after the reload starts, not when the page finishes.
            fragment.binding.refreshLayout.isRefreshing = false
        }

        private fun canChildScrollUp(fragment: OpenAccountWebFragment, parent: SwipeRefreshLayout, child: View?):Boolean {
            // Refresh is allowed only when the WebView is at its top, with scrollY equal to 0.
            return fragment.binding.webView.scrollY > 0
        }
    }
}
