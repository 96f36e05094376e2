/*
 * Acts as an input filter that passes each inserted fragment through EmotionHelper.processEmotion,
 * together with the application context and a line height. Whatever that call returns replaces the
 * inserted text, and empty input is left untouched.
 */
package com.valbetor.find.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class EmotionFilter implements InputFilter {

    // Context reference.
    private Context mContext;

    /**
     * Stays 0 when the one-argument constructor is used, and is passed through unchanged.
     */
    private int mLineHeight;

    public EmotionFilter(Context context) {
        // Keeps the application context rather than the caller's, so the filter does not keep an
        // Activity alive.
        mContext = context.getApplicationContext();
    }

    public EmotionFilter(Context context, int lineHeight) {
        mContext = context.getApplicationContext();
        mLineHeight = lineHeight;
    }

    /**
     * Replaces emotion codes in the input with their images.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // check source
        if (TextUtils.isEmpty(source)) {
            // Deletions arrive with an empty source, and returning null keeps the edit as it is.
            return null;
        }

        // process emotion
        CharSequence src = source.subSequence(start, end);
        CharSequence filter = EmotionHelper.processEmotion(mContext, src, mLineHeight);
        // The returned sequence replaces the inserted range; a null result from processEmotion
        // leaves the insertion unchanged.
        return filter;
    }

}
