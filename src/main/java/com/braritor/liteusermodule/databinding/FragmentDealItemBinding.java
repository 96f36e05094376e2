package com.braritor.liteusermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.braritor.liteusermodule.R;

/**
 * Base type for fragment_deal_item. The screen reads no view through it, only its root.
 */
public abstract class FragmentDealItemBinding extends ViewDataBinding {
  protected FragmentDealItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDealItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDealItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDealItemBinding>inflateInternal(inflater, R.layout.fragment_deal_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDealItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDealItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDealItemBinding>inflateInternal(inflater, R.layout.fragment_deal_item, null, false, component);
  }

  public static FragmentDealItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDealItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDealItemBinding)bind(component, view, R.layout.fragment_deal_item);
  }
}
