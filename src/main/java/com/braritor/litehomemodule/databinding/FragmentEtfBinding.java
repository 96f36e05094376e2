/*
 * Declares the ETF screen binding, which holds as final fields a coordinator with a collapsing app
 * bar, a tabbed pager, three recycler lists, a header and status text, plus a bindable
 * EtfFragment. The constructor only stores the fifteen views it receives. The static inflate
 * methods inflate fragment_etf and return it typed as this class.
 */
package com.braritor.litehomemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braritor.litehomemodule.R;
import com.braritor.litehomemodule.fragment.EtfFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

/**
 * Every view field is final and set once in the constructor, so it cannot be swapped after
 * binding.
 */
public abstract class FragmentEtfBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final RecyclerView etfDetails;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final SlidingTabLayout slidingTabs;
    @NonNull
    public final RecyclerView etfRecommend;
    @NonNull
    public final RecyclerView etfTab;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView etfTimeTv;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final JFRefreshLayout refreshLayout;
    @NonNull
    public final TextView statusText;
    /**
     * No setter for this field is declared here, so subclasses decide how it is set and whether a
     * rebind follows.
     */
    @Bindable
    public EtfFragment mFragment;

    public FragmentEtfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
        CoordinatorLayout coordinator, RecyclerView etfDetails, ViewPager viewPager,
        SlidingTabLayout slidingTabs, RecyclerView etfRecommend, RecyclerView etfTab,
        ImageView imageView, TextView etfTimeTv, RelativeLayout headerLayout,
        LinearLayout bottomLayout, FrameLayout contentFrame, JFRefreshLayout refreshLayout,
        TextView statusText) {
        // The local field count is passed on unchanged; the views are then stored in declaration
        // order.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.etfDetails = etfDetails;
        this.viewPager = viewPager;
        this.slidingTabs = slidingTabs;
        this.etfRecommend = etfRecommend;
        this.etfTab = etfTab;
        this.imageView = imageView;
        this.etfTimeTv = etfTimeTv;
        this.headerLayout = headerLayout;
        this.bottomLayout = bottomLayout;
        this.contentFrame = contentFrame;
        this.refreshLayout = refreshLayout;
        this.statusText = statusText;
    }

    @NonNull
    public static FragmentEtfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Supplies DataBindingUtil's default component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentEtfBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if fragment_etf is bound to this class; with attachToRoot true and a
        // root given, the inflated view is added to that root.
        return (FragmentEtfBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_etf, root, attachToRoot, component);
    }
}
