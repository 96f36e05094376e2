package com.braritor.liteusermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.liteusermodule.R;
import com.braritor.liteusermodule.user.fragment.TradeListOrderFragment;

/**
 * Base type for fragment_trade_list_order, whose root is the RecyclerView.
 */
public abstract class FragmentTradeListOrderBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected TradeListOrderFragment fragment;

  protected FragmentTradeListOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setFragment(@Nullable TradeListOrderFragment fragment);

  @Nullable
  public TradeListOrderFragment getFragment() {
    return fragment;
  }

  @NonNull
  public static FragmentTradeListOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTradeListOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTradeListOrderBinding>inflateInternal(inflater, R.layout.fragment_trade_list_order, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTradeListOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTradeListOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTradeListOrderBinding>inflateInternal(inflater, R.layout.fragment_trade_list_order, null, false, component);
  }

  public static FragmentTradeListOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTradeListOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTradeListOrderBinding)bind(component, view, R.layout.fragment_trade_list_order);
  }
}
