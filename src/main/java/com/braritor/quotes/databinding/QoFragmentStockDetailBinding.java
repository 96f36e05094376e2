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

/**
 * Base type for the stock-detail fragment layout. It holds the app bar, two nested bindings, a
 * refresh layout and several frames.
 */
public abstract class QoFragmentStockDetailBinding extends ViewDataBinding {
    @Bindable
    public NewEthStockDetailFragment mFragment;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  /**
   * Nested binding for the bottom bar. Setting the fragment here does not by itself reach this
   * child; it needs its own setFragment.
   */
  @NonNull
  public final com.braritor.quotes.databinding.QoActivityEthStockDetailButtomBinding bottomBinding;

  @NonNull
  public final com.braritor.quotes.databinding.QoLayoutStockHandicapBinding stockHandicapBinding;

  @NonNull
  public final android.widget.FrameLayout frameD;

  @NonNull
  public final android.widget.FrameLayout frameE;

  @NonNull
  public final android.widget.FrameLayout frameF;

  @NonNull
  public final android.widget.FrameLayout frameG;

  @NonNull
  public final com.valbetor.common.widget.refresh.JFRefreshLayout refreshLayout;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final android.widget.FrameLayout frameJ;

  @NonNull
  public final android.widget.FrameLayout frameK;

  @NonNull
  public final android.widget.FrameLayout frameL;

  @NonNull
  public final android.widget.FrameLayout frameM;

  @NonNull
  public final android.widget.FrameLayout frameN;

  /**
   * Parameter order differs from field order: frameJ to frameN come after scrollView, and divider
   * comes last. Subclasses must pass views in this order.
   */
  public QoFragmentStockDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
      , com.google.android.material.appbar.AppBarLayout appBar
      , com.braritor.quotes.databinding.QoActivityEthStockDetailButtomBinding bottomBinding
      , com.braritor.quotes.databinding.QoLayoutStockHandicapBinding stockHandicapBinding
      , android.widget.FrameLayout frameD
      , android.widget.FrameLayout frameE
      , android.widget.FrameLayout frameF
      , android.widget.FrameLayout frameG
      , com.valbetor.common.widget.refresh.JFRefreshLayout refreshLayout
      , androidx.core.widget.NestedScrollView scrollView
      , android.widget.FrameLayout frameJ
      , android.widget.FrameLayout frameK
      , android.widget.FrameLayout frameL
      , android.widget.FrameLayout frameM
      , android.widget.FrameLayout frameN
      , android.view.View divider
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bottomBinding = bottomBinding;
    this.stockHandicapBinding = stockHandicapBinding;
    this.frameD = frameD;
    this.frameE = frameE;
    this.frameF = frameF;
    this.frameG = frameG;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.divider = divider;
    this.frameJ = frameJ;
    this.frameK = frameK;
    this.frameL = frameL;
    this.frameM = frameM;
    this.frameN = frameN;
  }

  @NonNull
  public static QoFragmentStockDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the process-wide default component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static QoFragmentStockDetailBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // The parent is null and attach is false, so the caller must attach the root. No parent layout
    // params are applied.
    return (QoFragmentStockDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater,
        R.layout.qo_fragment_stock_detail, null, false, bindingComponent);
  }
}
