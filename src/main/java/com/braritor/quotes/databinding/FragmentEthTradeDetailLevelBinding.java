/*
 * Declares the eleven view fields of the trade detail-level layout, a bindable
 * EthTardeDetailLevelFragment reference, and the inflate entry points. The constructor stores
 * views already located by the subclass. inflate forwards to inflateInternal with
 * fragment_eth_trade_detail_level, passing on the caller's parent and attach flag. getFragment
 * returns what the subclass's setFragment last stored, or null before that.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.braritor.quotes.detail.fragment.EthTardeDetailLevelFragment;

public abstract class FragmentEthTradeDetailLevelBinding extends ViewDataBinding {

  @NonNull
  public final ImageView btExpandable;

  @NonNull
  public final TextView buyPlateTv;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View divideLine1;

  @NonNull
  public final View guide;

  @NonNull
  public final RecyclerView recyclerLeft;

  @NonNull
  public final RecyclerView recyclerRight;

  @NonNull
  public final TextView sellPlateTv;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final View view;

  @NonNull
  public final FrameLayout toggle;

  @Bindable
  public EthTardeDetailLevelFragment mFragment;

  /**
   * Parameters are stored in order. Four are plain View and two are RecyclerView, so swapped
   * arguments compile but bind the wrong views.
   */
  public FragmentEthTradeDetailLevelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btExpandable, TextView buyPlateTv,
      ConstraintLayout content, View divideLine1, View guide, RecyclerView recyclerLeft,
      RecyclerView recyclerRight, TextView sellPlateTv, TextView textView24, View view,
      FrameLayout toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btExpandable = btExpandable;
    this.buyPlateTv = buyPlateTv;
    this.content = content;
    this.divideLine1 = divideLine1;
    this.guide = guide;
    this.recyclerLeft = recyclerLeft;
    this.recyclerRight = recyclerRight;
    this.sellPlateTv = sellPlateTv;
    this.textView24 = textView24;
    this.view = view;
    this.toggle = toggle;
  }

  @NonNull
  public static FragmentEthTradeDetailLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEthTradeDetailLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params for the inflated root; with attachToRoot true the view is
    // also added to root, and with false the caller adds it.
    return ViewDataBinding.<FragmentEthTradeDetailLevelBinding>inflateInternal(inflater, com.braritor.quotes.R.layout.fragment_eth_trade_detail_level, root, attachToRoot, component);
  }

  @Nullable
  public EthTardeDetailLevelFragment getFragment() {
    return mFragment;
  }
}
