/*
 * Abstract binding for activity_main_lite that exposes the cover view, the main view, the network
 * tips bar, the tab layout and the content pager, along with a bindable activity. The generated
 * Impl adds the root layout and fills these fields.
 */
package com.braritor.litemainmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.activity.LiteMainActivity;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityMainLiteBinding extends ViewDataBinding {

    @NonNull
    public final View cover;
    @NonNull
    public final LinearLayout mainView;
    @NonNull
    public final LinearLayout netWorkTips;
    @NonNull
    public final TabLayout tlTab;
    @NonNull
    public final ViewPager2 vpContent;
    @Bindable
    public LiteMainActivity activity;

    /**
     * The parameters are in alphabetical order, not in view-slot order, so the Impl has to pick
     * each one from the right index of its bindings array.
     */
    public ActivityMainLiteBinding(Object _bindingComponent, View _root, int _localFieldCount, View cover, LinearLayout mainView, LinearLayout netWorkTips, TabLayout tlTab, ViewPager2 vpContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
        this.mainView = mainView;
        this.netWorkTips = netWorkTips;
        this.tlTab = tlTab;
        this.vpContent = vpContent;
    }

    @NonNull
    public static ActivityMainLiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated without a parent and left unattached, so the caller places the
        // root.
        return ViewDataBinding.<ActivityMainLiteBinding>inflateInternal(inflater, R.layout.activity_main_lite, null, false, component);
    }
}
