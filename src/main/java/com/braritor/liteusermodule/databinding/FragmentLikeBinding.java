package com.braritor.liteusermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.braritor.liteusermodule.R;

/**
 * Base type for fragment_like. It holds the views that the screen reads, found by id.
 */
public abstract class FragmentLikeBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar profitProgress;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView webTitle;

  protected FragmentLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar profitProgress,
      SwipeRefreshLayout refreshLayout,
      View toolbar,
      TextView webTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profitProgress = profitProgress;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.webTitle = webTitle;
  }

  @NonNull
  public static FragmentLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLikeBinding>inflateInternal(inflater, R.layout.fragment_like, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLikeBinding>inflateInternal(inflater, R.layout.fragment_like, null, false, component);
  }

  public static FragmentLikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLikeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLikeBinding)bind(component, view, R.layout.fragment_like);
  }
}
