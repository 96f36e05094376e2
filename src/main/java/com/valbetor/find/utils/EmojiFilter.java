/*
 * Strips emoji from each inserted fragment with StringUtils.removeEmoji and returns null, which
 * keeps the input as typed, when nothing was removed.
 */
package com.valbetor.find.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.valbetor.android.valbetor.utils.StringUtils;

public class EmojiFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // return result
        CharSequence result = null;

        // Only the inserted range start to end is examined; text already in dest is never checked.
        CharSequence src = source.subSequence(start, end);
        CharSequence filter = StringUtils.removeEmoji(src);
        // A non-null result replaces the whole inserted range, so pasting "hi" plus one emoji
        // inserts just "hi".
        if (!TextUtils.equals(filter, src)) {
            result = filter;
        }

        return result;
    }
}
