/*
 * Declares the views and the fragment variable of the margin main layout, with inflate methods
 * that build it through the data binding library; a subclass picks the views out of the inflated
 * tree.
 */
package com.braritor.litehomemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentMarginMainBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final android.view.View vLine;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    /**
     * Holds the fragment set through the binding, marked Bindable so its property id can be used
     * in change notices.
     */
    @Bindable
    public com.braritor.litehomemodule.fragment.MarginMainFragment mFragment;

    /**
     * Stores the four views passed in; the subclass decides which slot of the inflated tree each
     * one comes from.
     */
    public FragmentMarginMainBinding(Object _bindingComponent, View _root, int _localFieldCount, net.lucode.hackware.magicindicator.MagicIndicator magicIndicator, androidx.constraintlayout.widget.ConstraintLayout constraintLayout, View vLine, androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.magicIndicator = magicIndicator;
        this.constraintLayout = constraintLayout;
        this.vLine = vLine;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentMarginMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default component set on DataBindingUtil.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMarginMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates fragment_margin_main with no parent and without attaching it, then casts the
        // result to this binding type.
        return (FragmentMarginMainBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.braritor.litehomemodule.R.layout.fragment_margin_main, null, false, bindingComponent);
    }
}
