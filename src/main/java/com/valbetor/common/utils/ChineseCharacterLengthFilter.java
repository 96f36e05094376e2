package com.valbetor.common.utils;

/**
 * The name used in com.valbetor.common.utils for com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter, which holds the work.
 */
public class ChineseCharacterLengthFilter extends com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter {
    public ChineseCharacterLengthFilter(int max) {
        super(max);
    }
}
