/*
 * A clickable span that opens its url in the in-app web view screen. It draws without an underline
 * and leaves the text colour unchanged.
 */
package app.quote.format

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.api.UrlBuilder
import com.alibaba.android.arouter.launcher.ARouter

class WebLinkSpan(val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The stored url is resolved through UrlBuilder when the span is clicked, not when it is
        // created.
        ARouter.getInstance()
            .build("/oa/JFWebViewActivity")
            .withString("webUrl", UrlBuilder.buildWebUrl(url))
            .withBoolean("isNeedHeader", true)//是否需要显示头部
            .withBoolean("isCloseBtn", false)// 是否需要显示关闭按钮
            .withBoolean("backHeader", true)
            .withBoolean("hideShare", true)// 是否隐藏分享
            .navigation()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Because super is not called, the span does not apply the link colour, so a colour span
        // on the same range still shows.
        ds.isUnderlineText = false // 去掉下划线
    }
}
