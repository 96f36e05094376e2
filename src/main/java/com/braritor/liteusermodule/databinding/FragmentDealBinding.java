package com.braritor.liteusermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.braritor.liteusermodule.R;

/**
 * Base type for fragment_deal. It holds the views that the screen reads, found by id.
 */
public abstract class FragmentDealBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dealBack;

  protected FragmentDealBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dealBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dealBack = dealBack;
  }

  @NonNull
  public static FragmentDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDealBinding>inflateInternal(inflater, R.layout.fragment_deal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDealBinding>inflateInternal(inflater, R.layout.fragment_deal, null, false, component);
  }

  public static FragmentDealBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDealBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDealBinding)bind(component, view, R.layout.fragment_deal);
  }
}
