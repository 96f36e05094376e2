/*
 * Builds styled text. One builder shrinks a highlighted word, and the other colours a source word
 * and can make it clickable through WebLinkSpan.
 */
package app.quote.format

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import android.text.style.AbsoluteSizeSpan
import app.util.ScreenUtils
import app.util.getColor2
import com.braritor.litecommonlib.R
import java.util.Locale

object SpanBuilder {

    fun buildHighlightedText(
        prefix: String?,
        highlight: String?,
        suffix: String?
    ): SpannableStringBuilder {
        // With Kotlin nullable string concatenation, a null part appears as the text "null".
        val fullText = prefix + highlight + " " + suffix
        val spannable = SpannableStringBuilder(fullText)

        // The match is case-insensitive and finds the first occurrence, which can lie inside the
        // prefix. For example, prefix "ab" and highlight "B" give "ABB ...", so the index is 1 and
        // the span covers index 1 to 2.
        val start = highlight?.let {
            fullText.uppercase(Locale.getDefault()).indexOf(it.uppercase(Locale.getDefault()))
        }

        // A null highlight gives no span, and the text is returned unstyled.
        start?.let {
            val end = it + highlight!!.length
            spannable.setSpan(
                AbsoluteSizeSpan(ScreenUtils.spToPx(6f)),
                it,
                end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spannable
    }

    fun buildColoredText(
        content: String,
        source: String,
        url: String?,
        @ColorRes colorRes: Int = R.color.app_main_btn_bg
    ): SpannableStringBuilder{
        val spannable = SpannableStringBuilder(content + source)
        // The search also takes the first case-insensitive match, so content "see Terms" with
        // source "terms" styles index 4 to 9 inside the content, not the appended source.
        val start = (content + source).uppercase(Locale.getDefault()).indexOf(source.uppercase(Locale.getDefault()))

        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of the range joins the span, but
        // text inserted at its start does not.
        spannable.setSpan(
            ForegroundColorSpan(getColor2(colorRes)), start, start + source.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // The link uses the same range as the colour, and the WebLinkSpan draw state leaves this
        // colour in place.
        url?.let { url ->
            spannable.setSpan(WebLinkSpan(url), start, start + source.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return spannable
    }
}
