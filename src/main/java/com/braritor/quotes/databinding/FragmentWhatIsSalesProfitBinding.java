package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.WhatGrowthAbilityFragment;

/**
 * Base binding for the sales-profit explanation layout: six text views in id order, and the
 * bindable fragment field that FragmentWhatIsSalesProfitBindingImpl stores.
 */
public abstract class FragmentWhatIsSalesProfitBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView132;
    @NonNull
    public final TextView textView133;
    @NonNull
    public final TextView textView14;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView textView16;

    @Bindable
    protected WhatGrowthAbilityFragment mFragment;

    protected FragmentWhatIsSalesProfitBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView textView13, TextView textView132, TextView textView133, TextView textView14,
        TextView textView15, TextView textView16) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView13 = textView13;
        this.textView132 = textView132;
        this.textView133 = textView133;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
    }

    public abstract void setFragment(@Nullable WhatGrowthAbilityFragment fragment);

    @Nullable
    public WhatGrowthAbilityFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentWhatIsSalesProfitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWhatIsSalesProfitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWhatIsSalesProfitBinding>inflateInternal(inflater, R.layout.fragment_what_is_sales_profit, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWhatIsSalesProfitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWhatIsSalesProfitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentWhatIsSalesProfitBinding>inflateInternal(inflater, R.layout.fragment_what_is_sales_profit, null, false, component);
    }

    public static FragmentWhatIsSalesProfitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWhatIsSalesProfitBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentWhatIsSalesProfitBinding)bind(component, view, R.layout.fragment_what_is_sales_profit);
    }
}
