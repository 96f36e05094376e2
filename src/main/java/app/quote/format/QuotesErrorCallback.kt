/*
 * Acts as an error handler for a quotes request: any AppException opens the quotes web page and
 * closes the loading dialog.
 */
package app.quote.format

import app.api.UrlBuilder
import app.data.WebViewNavigator
import app.dialog2.LoadingDialog
import com.braritor.litecommonlib.exception.AppException

class QuotesErrorCallback(private val dialog: LoadingDialog):(AppException)->Unit {
    /**
     * The exception itself is not inspected, so every failure takes the same path.
     */
    override fun invoke(it: AppException) {
        WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/others/quotes/index.html"))
        dialog.dismiss()
    }
}
