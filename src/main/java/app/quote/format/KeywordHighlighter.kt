package app.quote.format

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import java.util.regex.Pattern

/**
 * 关键词高亮工具
 */
object KeywordHighlighter {

    /**
     * 高亮显示文本中的关键词
     * @param text 原始文本
     * @param keyword 关键词数组
     * @return 高亮后的SpannableStringBuilder
     */
    @JvmStatic
    fun highlightKeywords(text: String?, keyword: Array<String>): SpannableStringBuilder {
        val style = SpannableStringBuilder(text)
        var i = 0
        while (i < keyword.size){
            // The (?i) prefix makes matching case-insensitive; the keyword is matched literally and
            // the caller's array is left as given.
            val p = Pattern.compile("(?i)" + Pattern.quote(keyword[i]))
            val m = p.matcher(text)

            while (m.find()) {
                val start = m.start()
                val end = m.end()
                val foregroundColorSpan = StyleSpan(Typeface.BOLD)
                // INCLUSIVE_EXCLUSIVE makes text inserted at a span's start bold as well, but not
                // text inserted at its end.
                style.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            i++
        }
        return style
    }
}
