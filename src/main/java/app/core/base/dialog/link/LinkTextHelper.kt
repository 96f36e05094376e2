package app.core.base.dialog.link

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Makes one phrase of a TextView's text a coloured, clickable link (the trade screen's delayed-quote
 * statement and its tag).
 */
object LinkTextHelper {

    /**
     * Colours the first occurrence of [tag] in the view's current text with [color] and calls
     * [onClick] when it is tapped. A text without the tag is left as it is.
     */
    fun setLinkClick(textView: TextView, tag: String, color: Int, onClick: (View) -> Unit) {
        val text = textView.text.toString()
        val start = text.indexOf(tag)
        if (tag.isEmpty() || start < 0) return
        val spannable = SpannableString(text)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick(widget)

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, start, start + tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = android.graphics.Color.TRANSPARENT
    }
}
