/*
 * Holds the views of a notice list layout, a RecyclerView inside a refresh container, and provides
 * inflate helpers that build the concrete binding. The shorter inflate fills in the default
 * binding component; both pass the parent and attach choice straight through.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

public abstract class FragmentEthNoticeListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final JFRefreshLayout refreshLayout;

  public FragmentEthNoticeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, JFRefreshLayout refreshLayout) {
    // The base binding receives the component, root and observable field count; the two views are
    // then stored as final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentEthNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEthNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, the new layout is attached to root; with a null root, the layout
    // gets no parent layout params.
    return (FragmentEthNoticeListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_eth_notice_list, root, attachToRoot, bindingComponent);
  }
}
