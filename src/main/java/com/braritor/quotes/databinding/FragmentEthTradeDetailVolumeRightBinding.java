/*
 * Declares the two views of the right-hand volume layout, a text view and a recycler list, plus
 * the fragment variable it binds to, and provides inflate helpers that return the concrete binding
 * for that layout resource.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthTradeDetailVolumeRightFragment;

public abstract class FragmentEthTradeDetailVolumeRightBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Set through the subclass's setFragment; it is null until then, so getFragment may return null.
   */
  @Bindable
  public EthTradeDetailVolumeRightFragment mFragment;

  public FragmentEthTradeDetailVolumeRightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textView, RecyclerView recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.recyclerList = recyclerList;
  }

  @NonNull
  public static FragmentEthTradeDetailVolumeRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, the same path the deprecated overload
    // takes with an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static FragmentEthTradeDetailVolumeRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is not added to root, though root still supplies the layout
    // parameters for the inflated view.
    return ViewDataBinding.<FragmentEthTradeDetailVolumeRightBinding>inflateInternal(inflater, R.layout.fragment_eth_trade_detail_volume_right, root, attachToRoot, component);
  }

  @Nullable
  public EthTradeDetailVolumeRightFragment getFragment() {
    return mFragment;
  }
}
