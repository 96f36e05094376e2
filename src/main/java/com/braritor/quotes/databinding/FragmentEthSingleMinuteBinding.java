/*
 * Declares the single-minute layout's MinuteView and fragment variable, and inflates that layout
 * through the data binding library.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthSingleMinuteFragment;
import com.jalravex.chart.view.MinuteView;

public abstract class FragmentEthSingleMinuteBinding extends ViewDataBinding {
  @NonNull
  public final MinuteView minuteView;

  @Bindable
  public EthSingleMinuteFragment mFragment;

  public FragmentEthSingleMinuteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MinuteView minuteView) {
    // The view reference is fixed at construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.minuteView = minuteView;
  }

  @NonNull
  public static FragmentEthSingleMinuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEthSingleMinuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the root itself.
    return ViewDataBinding.<FragmentEthSingleMinuteBinding>inflateInternal(inflater, R.layout.fragment_eth_single_minute, null, false, component);
  }

  @Nullable
  public EthSingleMinuteFragment getFragment() {
    return mFragment;
  }
}
