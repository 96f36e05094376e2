/*
 * Input filter that passes inserted text through EmotionHelper.processEmotion with a line height
 * and returns the result as the replacement text.
 */
package com.valbetor.chat.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class EmotionFilter implements InputFilter {

    /**
     * Stays 0 when the one-argument constructor is used; only the two-argument constructor sets
     * it.
     */
    private int mLineHeight;
    private Context mContext;

    public EmotionFilter(Context context){
        mContext = context.getApplicationContext();
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if(TextUtils.isEmpty(source)){
            // Empty input, such as a pure deletion, returns null so the edit goes through
            // untouched.
            return null;
        }
        CharSequence ret = EmotionHelper.processEmotion(mContext,source.subSequence(start,end),mLineHeight);
        if(!TextUtils.equals(source,ret)){
            //不相等，即有表情
        }
        // The processed text is returned even when it equals the source.
        return ret;

    }

    public EmotionFilter(Context context,int lineHeight){
        mContext = context.getApplicationContext();
        this.mLineHeight = lineHeight;
    }
}
