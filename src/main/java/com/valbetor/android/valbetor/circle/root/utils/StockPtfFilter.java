/*
 * Input filter that runs renderStockTags over each piece of text inserted into a TextView, using
 * the two modes given at construction.
 */
package com.valbetor.android.valbetor.circle.root.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class StockPtfFilter implements InputFilter {

    private int ptfProcessType;
    private int stockProcessType;

    private Context appContext;

    public StockPtfFilter(Context context, @FeedsUtils.StockPtfProcessType int ptfProcessType, @FeedsUtils.StockPtfProcessType int stockProcessType) {
        // Keeps the application context, which renderStockTags uses to read colors.
        this.appContext = context.getApplicationContext();
        this.ptfProcessType = ptfProcessType;
        this.stockProcessType = stockProcessType;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null keeps an empty insert unchanged. Only source from start to end is
        // scanned, so a tag split between existing text and this insert is not matched. Without a
        // tag, the plain subsequence replaces the insert.
        return TextUtils.isEmpty(source) ? null : FeedsUtils.renderStockTags(appContext, source.subSequence(start, end), ptfProcessType, stockProcessType);
    }
}
