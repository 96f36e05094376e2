/*
 * Keeps emoji out of text fields by stripping them from each inserted slice with
 * StringUtils.removeEmoji.
 */
package com.valbetor.android.valbetor.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 限制输入Emoji
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int sStart, int sEnd, Spanned dest, int dStart, int dEnd) {

        CharSequence subsource = source.subSequence(sStart, sEnd);
        CharSequence filterSource = StringUtils.removeEmoji(subsource);

        // Returning null accepts the slice as typed; otherwise the text with emoji removed
        // replaces it.
        return TextUtils.equals(filterSource, subsource) ? null : filterSource;
    }
}
