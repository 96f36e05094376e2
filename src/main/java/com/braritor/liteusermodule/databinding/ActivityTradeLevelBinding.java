package com.braritor.liteusermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.braritor.litecommonlib.customview.TitleBar;
import com.braritor.liteusermodule.R;

/**
 * Base type for activity_trade_level. It holds the views that the screen reads, found by id.
 */
public abstract class ActivityTradeLevelBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView levelList;

  @NonNull
  public final TitleBar titleBar;

  protected ActivityTradeLevelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView levelList,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.levelList = levelList;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityTradeLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTradeLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTradeLevelBinding>inflateInternal(inflater, R.layout.activity_trade_level, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTradeLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTradeLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityTradeLevelBinding>inflateInternal(inflater, R.layout.activity_trade_level, null, false, component);
  }

  public static ActivityTradeLevelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTradeLevelBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTradeLevelBinding)bind(component, view, R.layout.activity_trade_level);
  }
}
