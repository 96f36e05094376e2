/*
 * Holds the four text views of the growth ability layout and a bindable WhatGrowthAbilityFragment
 * reference for it. The constructor stores the views in order from first to fourth. The static
 * inflate methods build R.layout.fragment_what_is_growth_ability and return it as this binding
 * type.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.WhatGrowthAbilityFragment;

public abstract class FragmentWhatIsGrowthAbilityBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;

    @Bindable
    public WhatGrowthAbilityFragment mFragment;

    /**
     * Subclasses pass the four views in this order. Because all four are TextView, swapping two
     * arguments compiles but makes the fields point at the wrong views.
     */
    public FragmentWhatIsGrowthAbilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @NonNull
    public static FragmentWhatIsGrowthAbilityBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was set through
        // DataBindingUtil.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentWhatIsGrowthAbilityBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated without a parent and is not attached, so the caller has to place
        // the root view in a container.
        return (FragmentWhatIsGrowthAbilityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_what_is_growth_ability, null, false, component);
    }
}
