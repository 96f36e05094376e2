/*
 * Declares the views of the volume-detail layout and the fragment variable that layout binds to,
 * and offers inflate entry points that return the concrete binding for that resource. A subclass
 * supplies every view through the constructor, and each is kept in a final field, so the set of
 * views is fixed once built. Only mFragment can change afterwards.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthTradeDetailVolumeFragment;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

public abstract class FragmentEthTradeDetailVolumeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final JFRefreshLayout refreshLayout;

  @NonNull
  public final View scrollBottom;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final View view;

  @NonNull
  public final View view3;

  @Bindable
  public EthTradeDetailVolumeFragment mFragment;

  public FragmentEthTradeDetailVolumeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat bottomLayout, RecyclerView recyclerList,
      JFRefreshLayout refreshLayout, View scrollBottom, TextView textView10, TextView textView11,
      TextView textView8, View view, View view3) {
    // The local field count tells the base class how many observable fields this binding watches;
    // the shown implementation passes zero, and the views are stored only after this call returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
    this.scrollBottom = scrollBottom;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView8 = textView8;
    this.view = view;
    this.view3 = view3;
  }

  @NonNull
  public static FragmentEthTradeDetailVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component held by DataBindingUtil, the same path the
    // deprecated overload takes with an explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static FragmentEthTradeDetailVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this fixed layout resource and returns its binding; with
    // attachToRoot true the view is also added to root.
    return ViewDataBinding.<FragmentEthTradeDetailVolumeBinding>inflateInternal(inflater, R.layout.fragment_eth_trade_detail_volume, root, attachToRoot, component);
  }

  @Nullable
  public EthTradeDetailVolumeFragment getFragment() {
    return mFragment;
  }
}
