/*
 * Caps the total display width of edited text, as measured by StringUtils.getDisplayWidth, at
 * maxLength. It trims an insertion to the widest prefix that fits. Returning null accepts the
 * source unchanged, and returning "" rejects it.
 */
package com.valbetor.android.valbetor.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * CharacterLengthFilter for both English and Chinese characters.
 */
public class ChineseCharacterLengthFilter implements InputFilter {

    private final int maxLength;

    public ChineseCharacterLengthFilter(int max){
        this.maxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        CharSequence result = null;
        // Empty source, as in a deletion, is accepted unchanged.
        if(TextUtils.isEmpty(source)){
            return result;
        }

        int destLength = StringUtils.getDisplayWidth(dest);
        int destReplacedLength = dest != null ? StringUtils.getDisplayWidth(dest.subSequence(dstart, dend)) : 0;
        // Room left is the cap minus the width of the text that survives the replacement, e.g. max
        // 10, dest 8, replaced 2 gives 4.
        int maxInsertLength = maxLength - (destLength - destReplacedLength);
        if(maxInsertLength <= 0) {
            return "";
        }

        int sourceDisplayLength = StringUtils.getDisplayWidth(source.subSequence(start, end));
        // Keeps the longest prefix of source, counted from start, whose display width does not
        // exceed maxInsertLength.
        if(maxInsertLength < sourceDisplayLength){
            int dataIndex = maxInsertLength;
            int iterator = start;
            // Grows the prefix one char at a time and steps back once it overflows. If chars
            // measure 2 each and the room is 3, two chars measure 4, so one is kept.
            while(iterator <= end) {
                if(StringUtils.getDisplayWidth(source.subSequence(start, iterator)) > dataIndex){
                    --iterator;
                    return (iterator >= start) ? source.subSequence(start, iterator) : "";
                }
                ++iterator;
            }
            return "";
        }

        // The whole source fits, so null accepts it as typed.
        return result;
    }
}
