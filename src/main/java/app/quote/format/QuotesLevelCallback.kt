/*
 * Acts as the result handler for a quotes-level check: a true result shows a toast, and anything
 * else opens the quotes web page.
 */
package app.quote.format

import app.api.UrlBuilder
import app.data.WebViewNavigator
import app.dialog2.LoadingDialog
import app.toast.ToastHelper
import app.util.getString2
import com.valbetor.common.base.BaseApplication

class QuotesLevelCallback(private val dialog: LoadingDialog) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        // A null result is handled like false, so it opens the page.
        if (result == true) {
            ToastHelper.getInstance(BaseApplication.getInstance()).show(getString2(com.valbetor.common.R.string.hk_quotes_level_open))
        } else {
            WebViewNavigator.openWebView(UrlBuilder.buildWebUrl("/valbetor/others/quotes/index.html"))
        }
        // The dialog is closed on both paths, after the toast or the navigation.
        dialog.dismiss()
    }
}
