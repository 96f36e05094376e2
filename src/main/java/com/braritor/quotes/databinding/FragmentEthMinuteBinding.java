/*
 * Declares the typed view fields and the bound fragment for a minute-chart layout, plus static
 * inflate helpers that return the concrete binding. Subclasses pass in views that are already
 * located, and the constructor only stores them, so the final fields are fixed once construction
 * ends. The one-argument inflate uses the default binding component and a null parent without
 * attaching, so the caller must add the returned root to a hierarchy itself.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthMinuteFragment;
import com.jalravex.chart.view.CrossLineView;
import com.jalravex.chart.view.MinuteView;

public abstract class FragmentEthMinuteBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CrossLineView crossLineView;

  @NonNull
  public final MinuteView minuteView;

  @NonNull
  public final RecyclerView techsList;

  @NonNull
  public final FrameLayout tradeDetailRightLayout;

  @NonNull
  public final FrameLayout tradeFilesRightLayout;

  @NonNull
  public final LinearLayout tradeLayout;

  /**
   * Stays null until a subclass sets it through the fragment variable; getMinuteFragment returns
   * it.
   */
  @Bindable
  public EthMinuteFragment mMinuteFragment;

  public FragmentEthMinuteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, CrossLineView crossLineView, MinuteView minuteView,
      RecyclerView techsList, FrameLayout tradeDetailRightLayout,
      FrameLayout tradeFilesRightLayout, LinearLayout tradeLayout) {
    // The local field count is how many observable fields this binding can watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.crossLineView = crossLineView;
    this.minuteView = minuteView;
    this.techsList = techsList;
    this.tradeDetailRightLayout = tradeDetailRightLayout;
    this.tradeFilesRightLayout = tradeFilesRightLayout;
    this.tradeLayout = tradeLayout;
  }

  @NonNull
  public static FragmentEthMinuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEthMinuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // inflateInternal returns a general ViewDataBinding, hence the cast; with a null parent, no
    // parent layout params are applied.
    return (FragmentEthMinuteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_eth_minute, null, false, bindingComponent);
  }

  @Nullable
  public EthMinuteFragment getMinuteFragment() {
    return mMinuteFragment;
  }
}
