package com.braritor.liteusermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.braritor.liteusermodule.R;

/**
 * Base type for fragment_trade_account. It holds the views that the screen reads, found by id.
 */
public abstract class FragmentTradeAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView assetValue;

  @NonNull
  public final TextView moneyType1;

  @NonNull
  public final TextView moneyType2;

  @NonNull
  public final TextView profitPercent;

  @NonNull
  public final TextView profitToday;

  protected FragmentTradeAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountName,
      TextView assetValue,
      TextView moneyType1,
      TextView moneyType2,
      TextView profitPercent,
      TextView profitToday) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountName = accountName;
    this.assetValue = assetValue;
    this.moneyType1 = moneyType1;
    this.moneyType2 = moneyType2;
    this.profitPercent = profitPercent;
    this.profitToday = profitToday;
  }

  @NonNull
  public static FragmentTradeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTradeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTradeAccountBinding>inflateInternal(inflater, R.layout.fragment_trade_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTradeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTradeAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTradeAccountBinding>inflateInternal(inflater, R.layout.fragment_trade_account, null, false, component);
  }

  public static FragmentTradeAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTradeAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTradeAccountBinding)bind(component, view, R.layout.fragment_trade_account);
  }
}
