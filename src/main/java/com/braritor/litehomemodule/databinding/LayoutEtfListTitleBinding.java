package com.braritor.litehomemodule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valbetor.common.widget.StkTextView;
import com.valbetor.common.widget.SyncScrollView;

/**
 * Holds the views of the ETF list title row (layout_etf_list_title). There are no bindable
 * variables.
 */
public abstract class LayoutEtfListTitleBinding extends ViewDataBinding {

    @NonNull
    public final SyncScrollView scrollView;
    @NonNull
    public final TextView stockTitle1;
    @NonNull
    public final TextView stockTitle10;
    @NonNull
    public final TextView stockTitle11;
    @NonNull
    public final TextView stockTitle12;
    @NonNull
    public final TextView stockTitle2;
    @NonNull
    public final StkTextView stockTitle3;
    @NonNull
    public final StkTextView stockTitle4;
    @NonNull
    public final StkTextView stockTitle5;
    @NonNull
    public final StkTextView stockTitle6;
    @NonNull
    public final StkTextView stockTitle7;
    @NonNull
    public final StkTextView stockTitle8;
    @NonNull
    public final TextView stockTitle9;

    public LayoutEtfListTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SyncScrollView scrollView, TextView stockTitle1, TextView stockTitle10,
        TextView stockTitle11, TextView stockTitle12, TextView stockTitle2,
        StkTextView stockTitle3, StkTextView stockTitle4, StkTextView stockTitle5,
        StkTextView stockTitle6, StkTextView stockTitle7, StkTextView stockTitle8,
        TextView stockTitle9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.stockTitle1 = stockTitle1;
        this.stockTitle10 = stockTitle10;
        this.stockTitle11 = stockTitle11;
        this.stockTitle12 = stockTitle12;
        this.stockTitle2 = stockTitle2;
        this.stockTitle3 = stockTitle3;
        this.stockTitle4 = stockTitle4;
        this.stockTitle5 = stockTitle5;
        this.stockTitle6 = stockTitle6;
        this.stockTitle7 = stockTitle7;
        this.stockTitle8 = stockTitle8;
        this.stockTitle9 = stockTitle9;
    }

}
