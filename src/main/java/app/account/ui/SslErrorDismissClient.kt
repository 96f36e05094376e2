/*
 * Cancels page loads that hit an SSL certificate error, and loads each URL passed to the String
 * overload of shouldOverrideUrlLoading in the same WebView.
 */
package app.account.ui

import android.app.Activity
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

class SslErrorDismissClient(
    private val activity: Activity?
): WebViewClient() {

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
        // A certificate error cancels the load.
        handler?.cancel()
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        val success = url ?: ""
        view.loadUrl(success)
        // Returning true means WebView does not load the url itself, because the loadUrl call
        // above already did it; a null url was replaced by an empty string.
        return true
    }
}
