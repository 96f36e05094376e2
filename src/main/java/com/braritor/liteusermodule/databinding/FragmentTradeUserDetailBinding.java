/*
 * Declares the typed handle for the trade user detail screen: a JFRefreshLayout root and
 * twenty-three views beneath it. These include the avatar, the back and more buttons, the asset
 * texts, a coordinator with a collapsing app bar, account and order tab strips with their pagers,
 * a position header row, a NestedScrollView and a RecyclerView. The only bindable value is a
 * TradeUserDetailFragment. Callers obtain an instance through inflate, which resolves
 * R.layout.fragment_trade_user_detail and returns the concrete subclass. That subclass does the
 * click wiring, while this class only keeps references.
 */
package com.braritor.liteusermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braritor.litecommonlib.widget.ContentViewPager;
import com.braritor.liteusermodule.R;
import com.braritor.liteusermodule.user.fragment.TradeUserDetailFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

public abstract class FragmentTradeUserDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Typed as a plain View, so only View methods such as visibility are available without a cast.
   */
  @NonNull
  public final View dealAllAssetLine;

  /**
   * Filled from the view with id deal_all_asset_num, so the field name and the layout id differ.
   */
  @NonNull
  public final AppCompatTextView assetNum;

  @NonNull
  public final AppCompatTextView dealAllAssetText;

  /**
   * Filled from the view with id deal_default_stock_type.
   */
  @NonNull
  public final AppCompatTextView defaultStockType;

  @NonNull
  public final AppCompatTextView itemDealPositionTitleCode;

  @NonNull
  public final AppCompatTextView itemDealPositionTitleCost;

  @NonNull
  public final AppCompatTextView itemDealPositionTitleGain;

  @NonNull
  public final AppCompatTextView itemDealPositionTitleNum;

  /**
   * A ContentViewPager from the shared widget library, separate from the plain ViewPager held in
   * tradeAccountPage.
   */
  @NonNull
  public final ContentViewPager orderPage;

  /**
   * The subclass attaches a listener on its first binding pass that calls the fragment's
   * openShareProfit.
   */
  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * The subclass attaches a listener on its first binding pass that calls the fragment's
   * toggleAccountVisibility.
   */
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final NestedScrollView stockPage;

  @NonNull
  public final TextView trade;

  /**
   * A plain View like dealAllAssetLine, exposing only View methods.
   */
  @NonNull
  public final View tradeAccountLine;

  @NonNull
  public final ViewPager tradeAccountPage;

  /**
   * The layout's root view; the subclass takes it from slot 0 of the binding array.
   */
  @NonNull
  public final JFRefreshLayout refreshLayout;

  /**
   * tradeAccountTabs and tradeOrderTabs share a type, so swapping them in the constructor call
   * would still compile and cross the two strips.
   */
  @NonNull
  public final SlidingTabLayout tradeAccountTabs;

  @NonNull
  public final SlidingTabLayout tradeOrderTabs;

  @NonNull
  public final RoundedImageView userAvatar;

  /**
   * Read by the subclass at click time; while it is null, the two button clicks do nothing.
   */
  @Bindable
  public TradeUserDetailFragment fragment;

  /**
   * Views arrive in field order, not layout order, and the subclass must pass them in
   * exactly this sequence.
   */
  public FragmentTradeUserDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, CollapsingToolbarLayout collapsingLayout,
      LinearLayout contentView, CoordinatorLayout coordinator, View dealAllAssetLine,
      AppCompatTextView assetNum, AppCompatTextView dealAllAssetText,
      AppCompatTextView defaultStockType, AppCompatTextView itemDealPositionTitleCode,
      AppCompatTextView itemDealPositionTitleCost, AppCompatTextView itemDealPositionTitleGain,
      AppCompatTextView itemDealPositionTitleNum, ContentViewPager orderPage, ImageView moreButton,
      RecyclerView recyclerList, AppCompatImageView backButton, NestedScrollView stockPage,
      TextView trade, View tradeAccountLine, ViewPager tradeAccountPage,
      JFRefreshLayout refreshLayout, SlidingTabLayout tradeAccountTabs,
      SlidingTabLayout tradeOrderTabs, RoundedImageView userAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.collapsingLayout = collapsingLayout;
    this.contentView = contentView;
    this.coordinator = coordinator;
    this.dealAllAssetLine = dealAllAssetLine;
    this.assetNum = assetNum;
    this.dealAllAssetText = dealAllAssetText;
    this.defaultStockType = defaultStockType;
    this.itemDealPositionTitleCode = itemDealPositionTitleCode;
    this.itemDealPositionTitleCost = itemDealPositionTitleCost;
    this.itemDealPositionTitleGain = itemDealPositionTitleGain;
    this.itemDealPositionTitleNum = itemDealPositionTitleNum;
    this.orderPage = orderPage;
    this.moreButton = moreButton;
    this.recyclerList = recyclerList;
    this.backButton = backButton;
    this.stockPage = stockPage;
    this.trade = trade;
    this.tradeAccountLine = tradeAccountLine;
    this.tradeAccountPage = tradeAccountPage;
    this.refreshLayout = refreshLayout;
    this.tradeAccountTabs = tradeAccountTabs;
    this.tradeOrderTabs = tradeOrderTabs;
    this.userAvatar = userAvatar;
  }

  @NonNull
  public static FragmentTradeUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTradeUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTradeUserDetailBinding>inflateInternal(inflater, R.layout.fragment_trade_user_detail, root, attachToRoot, component);
  }
}
