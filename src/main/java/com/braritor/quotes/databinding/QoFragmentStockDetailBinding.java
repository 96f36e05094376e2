/*
 * Declares the views of the stock detail fragment layout: an app bar, a refresh layout, a scroll
 * view, a set of FrameLayouts, a divider, and two nested bindings for the bottom bar and the
 * handicap area, along with a bindable fragment variable. inflate goes through inflateInternal
 * with the default component, which returns the concrete binding for this layout, and that binding
 * fills the final fields through the constructor. The nested fields are binding objects, so their
 * views and variables are reached through their own members.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.NewEthStockDetailFragment;

public abstract class QoFragmentStockDetailBinding extends ViewDataBinding {
    @Bindable
    public NewEthStockDetailFragment mFragment;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  /**
   * Binding object of the bottom bar layout; its own mFragment is a separate field from the one in
   * this class.
   */
  @NonNull
  public final com.braritor.quotes.databinding.QoActivityEthStockDetailButtomBinding bottomBinding;

  /**
   * Binding object of the included handicap area layout, not a view.
   */
  @NonNull
  public final com.braritor.quotes.databinding.QoLayoutStockHandicapBinding handicapArea;

  @NonNull
  public final android.widget.FrameLayout indexFrame;

  @NonNull
  public final android.widget.FrameLayout klineFrame;

  @NonNull
  public final android.widget.FrameLayout quotesFinanceFrame;

  @NonNull
  public final android.widget.FrameLayout quotesFunctionFrame;

  @NonNull
  public final com.valbetor.common.widget.refresh.JFRefreshLayout refreshLayout;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final android.widget.FrameLayout tradeBrokerFrame;

  @NonNull
  public final android.widget.FrameLayout tradeDetailFrame;

  @NonNull
  public final android.widget.FrameLayout tradeFilesFrame;

  @NonNull
  public final android.widget.FrameLayout tradeHolderFrame;

  @NonNull
  public final android.widget.FrameLayout frameN;

  /**
   * Parameter order differs from field order: tradeBrokerFrame to frameN come after scrollView, and divider
   * comes last. Subclasses must pass views in this order.
   */
  public QoFragmentStockDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
      , com.google.android.material.appbar.AppBarLayout appBar
      , com.braritor.quotes.databinding.QoActivityEthStockDetailButtomBinding bottomBinding
      , com.braritor.quotes.databinding.QoLayoutStockHandicapBinding handicapArea
      , android.widget.FrameLayout indexFrame
      , android.widget.FrameLayout klineFrame
      , android.widget.FrameLayout quotesFinanceFrame
      , android.widget.FrameLayout quotesFunctionFrame
      , com.valbetor.common.widget.refresh.JFRefreshLayout refreshLayout
      , androidx.core.widget.NestedScrollView scrollView
      , android.widget.FrameLayout tradeBrokerFrame
      , android.widget.FrameLayout tradeDetailFrame
      , android.widget.FrameLayout tradeFilesFrame
      , android.widget.FrameLayout tradeHolderFrame
      , android.widget.FrameLayout frameN
      , android.view.View divider
  ) {
    // _localFieldCount is passed on to the base class, which sizes its observable tracking from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bottomBinding = bottomBinding;
    this.handicapArea = handicapArea;
    this.indexFrame = indexFrame;
    this.klineFrame = klineFrame;
    this.quotesFinanceFrame = quotesFinanceFrame;
    this.quotesFunctionFrame = quotesFunctionFrame;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    // divider is assigned here by name even though it is the last constructor parameter.
    this.divider = divider;
    this.tradeBrokerFrame = tradeBrokerFrame;
    this.tradeDetailFrame = tradeDetailFrame;
    this.tradeFilesFrame = tradeFilesFrame;
    this.tradeHolderFrame = tradeHolderFrame;
    this.frameN = frameN;
  }

  @NonNull
  public static QoFragmentStockDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the globally configured default component, which may be null.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static QoFragmentStockDetailBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // The inflated root has no parent and is not attached; the caller, typically a fragment's
    // onCreateView, returns or attaches getRoot().
    return (QoFragmentStockDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater,
        R.layout.qo_fragment_stock_detail, null, false, bindingComponent);
  }

  @Nullable
  public NewEthStockDetailFragment getFragment() {
    // Returns the stored fragment unchanged, and null if none has been set.
    return mFragment;
  }
}
