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
 * Base type for activity_like. It holds the views that the screen reads, found by id.
 */
public abstract class ActivityLikeBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout jfRefreshLayout;

  @NonNull
  public final ProgressBar profitProgress;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView webTitle;

  protected ActivityLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout jfRefreshLayout,
      ProgressBar profitProgress,
      View toolbar,
      TextView webTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jfRefreshLayout = jfRefreshLayout;
    this.profitProgress = profitProgress;
    this.toolbar = toolbar;
    this.webTitle = webTitle;
  }

  @NonNull
  public static ActivityLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLikeBinding>inflateInternal(inflater, R.layout.activity_like, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLikeBinding>inflateInternal(inflater, R.layout.activity_like, null, false, component);
  }

  public static ActivityLikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLikeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLikeBinding)bind(component, view, R.layout.activity_like);
  }
}
