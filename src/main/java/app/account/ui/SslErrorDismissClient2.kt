package app.account.ui

import android.app.Activity
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

class SslErrorDismissClient2(
    private val activity: Activity?
): WebViewClient() {

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
        // Skips the dialog when the activity is finishing or destroyed. A null activity passes
        // this check.
        if (activity?.isFinishing == true || activity?.isDestroyed == true)
            return
        SimpleWebViewHelper.INSTANCE.showSslErrorDialog(activity, handler)
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        val success = url ?: ""
        view.loadUrl(success)
        // Returning true means this client handles every navigation itself by loading it in the
        // same WebView.
        return true
    }
}
