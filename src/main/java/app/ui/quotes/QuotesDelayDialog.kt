/*
 * Dialog with a fixed layout that can be dismissed by tapping outside it. Its one button closes
 * the dialog, then opens one of two web pages in the in-app web view. The page is chosen by
 * BaseApplication.languageType.
 */
package app.ui.quotes

import android.content.Context
import android.view.View
import app.data.WebViewNavigator
import app.dialog.BaseDialog
import app.ui.AppUtils
import com.braritor.litecommonlib.R
import com.valbetor.common.base.BaseApplication

class QuotesDelayDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.hk_quotes_delay_dialog
    }

    init {
        width = AppUtils.getScreenWidth(context) * 0
        setCanceledOnTouchOutside(true)
        findViewById<View>(R.id.get_new_quotes_level)!!.setOnClickListener {
            // The dialog is dismissed before navigating, so it does not stay open behind the web
            // view.
            dismiss()
            val languageType = BaseApplication.languageType
            // Language types 1 and 3 get the first page, and any other value gets the second.
            val url = if (languageType == 1 || languageType == 3) {
                "https://static.example/file/html/20221027/6755.html?pageId=67&channel=DemoApp&productCode=DemoApp&utm_medium=&utm_campaign=&utm_source=DemoApp"
            } else {
                "https://static.example/file/html/20221027/6654.html?pageId=66&channel=DemoApp&productCode=DemoApp&utm_medium=&utm_campaign=&utm_source=DemoApp"
            }
            WebViewNavigator.openWebView(url)
        }
    }

    companion object
}
