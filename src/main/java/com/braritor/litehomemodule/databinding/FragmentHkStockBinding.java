/*
 * Declares the two views of fragment_hk_stock, a LinearLayout container and a RecyclerView, with
 * inflate entry points; this layout has no data variable.
 */
package com.braritor.litehomemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litehomemodule.R;

public abstract class FragmentHkStockBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout stockContainer;

  @NonNull
  public final RecyclerView dataList;

  /**
   * The implementing class passes bindings[0], the root, as the container and bindings[1] as the
   * list.
   */
  public FragmentHkStockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout stockContainer, RecyclerView dataList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stockContainer = stockContainer;
    this.dataList = dataList;
  }

  @NonNull
  public static FragmentHkStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHkStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.fragment_hk_stock through inflateInternal with the given binding
    // component.
    return ViewDataBinding.<FragmentHkStockBinding>inflateInternal(inflater, R.layout.fragment_hk_stock, root, attachToRoot, bindingComponent);
  }
}
