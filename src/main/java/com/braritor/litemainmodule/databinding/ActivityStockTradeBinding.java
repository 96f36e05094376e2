/*
 * Abstract binding for activity_stock_trade that exposes the app bar, the collapsing toolbar, the
 * header container and image, the coordinator, the refresh layout, the view pager and the sliding
 * tab layout as final fields. It also holds the nested LayoutStockTradeBinding and a bindable
 * activity. The fields are set only through the constructor, which a generated subclass calls with
 * views taken from the inflated layout; the two inflate overloads create that subclass through
 * inflateInternal.
 */
package com.braritor.litemainmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.activity.StockTradeActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

/**
 * Base binding for activity_stock_trade. tradeView is a nested binding, so views of that
 * included layout are reached through it, not declared here.
 */
public abstract class ActivityStockTradeBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final JFRefreshLayout refreshLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final LayoutStockTradeBinding tradeView;
    /**
     * Held only as a field here; any reaction to a new value depends on the subclass's setter.
     */
    @Bindable
    public StockTradeActivity activity;

    /**
     * The eight views and the nested binding must be passed in the order of the parameters, which
     * differs from the order of the fields; a mismatch would fail a cast or assign a view to the
     * wrong field.
     */
    public ActivityStockTradeBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, LinearLayout headerContainer, CoordinatorLayout coordinator, JFRefreshLayout refreshLayout, ViewPager viewPager, ImageView headerImage, SlidingTabLayout tabLayout, LayoutStockTradeBinding tradeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.headerContainer = headerContainer;
        this.coordinator = coordinator;
        this.refreshLayout = refreshLayout;
        this.viewPager = viewPager;
        this.headerImage = headerImage;
        this.tabLayout = tabLayout;
        this.tradeView = tradeView;
    }

    @NonNull
    public static ActivityStockTradeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload with the default component from DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityStockTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false for attaching mean the caller must add the root to a hierarchy
        // itself.
        return ViewDataBinding.<ActivityStockTradeBinding>inflateInternal(inflater, R.layout.activity_stock_trade, null, false, component);
    }
}
