/*
 * Declares the views of the broker-level layout, a bindable EthTradeBrokerFragment reference, and
 * the inflate entry points. The constructor only forwards the component, root and field count to
 * ViewDataBinding and stores each view it is handed. inflate goes through
 * ViewDataBinding.inflateInternal with fragment_eth_trade_broker_level, which returns the binding
 * for that layout. mFragment starts null until a subclass's setFragment fills it.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.detail.fragment.EthTradeBrokerFragment;

public abstract class FragmentEthTradeBrokerLevelBinding extends ViewDataBinding {

  @NonNull
  public final ImageView btExpandable;

  @NonNull
  public final TextView buyPlateTv;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View guide;

  @NonNull
  public final View guideVertical;

  @NonNull
  public final RecyclerView recyclerLeft;

  @NonNull
  public final RecyclerView recyclerRight;

  @NonNull
  public final TextView sellPlateTv;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final FrameLayout toggle;

  @Bindable
  public EthTradeBrokerFragment mFragment;

  /**
   * Views arrive already located and are stored as given. Several parameters share a type, so a
   * caller that swaps two of them still compiles but binds the wrong views.
   */
  public FragmentEthTradeBrokerLevelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btExpandable, TextView buyPlateTv,
      ConstraintLayout content, View guide, View guideVertical, RecyclerView recyclerLeft,
      RecyclerView recyclerRight, TextView sellPlateTv, TextView textView24,
      FrameLayout toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btExpandable = btExpandable;
    this.buyPlateTv = buyPlateTv;
    this.content = content;
    this.guide = guide;
    this.guideVertical = guideVertical;
    this.recyclerLeft = recyclerLeft;
    this.recyclerRight = recyclerRight;
    this.sellPlateTv = sellPlateTv;
    this.textView24 = textView24;
    this.toggle = toggle;
  }

  @NonNull
  public static FragmentEthTradeBrokerLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEthTradeBrokerLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root's layout_ attributes are not applied,
    // and the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentEthTradeBrokerLevelBinding>inflateInternal(inflater, com.braritor.quotes.R.layout.fragment_eth_trade_broker_level, null, false, component);
  }

  @Nullable
  public EthTradeBrokerFragment getFragment() {
    return mFragment;
  }
}
