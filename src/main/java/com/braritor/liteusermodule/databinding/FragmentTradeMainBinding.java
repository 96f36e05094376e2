/*
 * Declares the typed handle for the trade-main layout: a FrameLayout named container and a
 * bindable TradeMainFragment. Callers get an instance through the static inflate methods, which
 * inflate R.layout.fragment_trade_main through ViewDataBinding's internal factory; the concrete
 * subclass supplies the views from the inflated tree.
 */
package com.braritor.liteusermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.liteusermodule.R;
import com.braritor.liteusermodule.user.fragment.TradeMainFragment;

public abstract class FragmentTradeMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @Bindable
  public TradeMainFragment fragment;

  public FragmentTradeMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static FragmentTradeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTradeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTradeMainBinding>inflateInternal(inflater, R.layout.fragment_trade_main, root, attachToRoot, component);
  }
}
