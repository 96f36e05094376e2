package app.chart.paint

import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle

/**
 * Receiver form of [SpanUtils.appendStyledText]: appends the texts to this builder from start, the
 * i-th style spanning the i-th text.
 */
fun SpannableStringBuilder.appendStyledText(styles: Array<out CharacterStyle>, start: Int, vararg texts: String) =
    SpanUtils.appendStyledText(this, styles, start, *texts)
