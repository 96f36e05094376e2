/*
 * Declares the typed view fields of the stock detail activity layout and its bindable activity
 * variable. A concrete subclass passes the views into the constructor after mapping them from the
 * inflated tree. inflate uses the default binding component, and inflateInternal picks the
 * concrete binding for the layout resource, which is then cast to this type. toobarLayout is a
 * nested binding for an included layout rather than a view.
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
import com.braritor.quotes.detail.EthStockDetailActivity;

public abstract class QoActivityEthStockDetailBinding extends ViewDataBinding {
    @Bindable
    public EthStockDetailActivity mActivity;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat linearLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager stocksPager;

  @NonNull
  public final com.braritor.quotes.databinding.QoStockDetailToolbarBinding toobarLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  public QoActivityEthStockDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.appcompat.widget.LinearLayoutCompat linearLayout
      , androidx.viewpager.widget.ViewPager stocksPager
      , com.braritor.quotes.databinding.QoStockDetailToolbarBinding toobarLayout
      , androidx.appcompat.widget.Toolbar toolbar
  ) {
    // _localFieldCount sets how many observable slots the base class tracks; the subclass passes 1
    // for the included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.stocksPager = stocksPager;
    this.toobarLayout = toobarLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static QoActivityEthStockDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing the default component makes this the same as inflateWithComponent with whatever
    // component DataBindingUtil has been given globally, or null.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static QoActivityEthStockDetailBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Uses a null parent and attachToParent false, so the returned root is not attached to any
    // view; the caller has to add it, for example with setContentView.
    return (QoActivityEthStockDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater,
        R.layout.qo_activity_eth_stock_detail, null, false, bindingComponent);
  }

  @Nullable
  public EthStockDetailActivity getActivity() {
    return mActivity;
  }
}
