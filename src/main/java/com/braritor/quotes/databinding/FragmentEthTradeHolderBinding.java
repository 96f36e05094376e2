/*
 * Declares the holder layout's views: three tab containers, three text views, two frame
 * containers, a strip and two dividers, plus the fragment variable they bind to. Each view is
 * passed once to the constructor and kept in a final field. Unlike the volume bindings, its
 * inflate helpers take no parent, so the result is always inflated detached and the caller must
 * place it.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthTradeHolderFragment;

public abstract class FragmentEthTradeHolderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout hqDelayLayout;

  @NonNull
  public final LinearLayoutCompat magicIndicator;

  @NonNull
  public final LinearLayoutCompat tabThree;

  @NonNull
  public final LinearLayoutCompat tabTwo;

  @NonNull
  public final LinearLayoutCompat tabOne;

  @NonNull
  public final AppCompatTextView textCondition;

  @NonNull
  public final AppCompatTextView textHolder;

  @NonNull
  public final AppCompatTextView textToday;

  @NonNull
  public final FrameLayout tradeHolderFragmentLayout;

  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  /**
   * Null until set; the implementation's click handlers check it before each use.
   */
  @Bindable
  public EthTradeHolderFragment mFragment;

  /**
   * Argument order matters: tabThree, tabTwo and tabOne arrive in that order, so a subclass
   * passing views by slot must keep them aligned.
   */
  public FragmentEthTradeHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout hqDelayLayout, LinearLayoutCompat magicIndicator,
      LinearLayoutCompat tabThree, LinearLayoutCompat tabTwo, LinearLayoutCompat tabOne,
      AppCompatTextView textCondition, AppCompatTextView textHolder, AppCompatTextView textToday,
      FrameLayout tradeHolderFragmentLayout, View viewDivider1, View viewDivider2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hqDelayLayout = hqDelayLayout;
    this.magicIndicator = magicIndicator;
    this.tabThree = tabThree;
    this.tabTwo = tabTwo;
    this.tabOne = tabOne;
    this.textCondition = textCondition;
    this.textHolder = textHolder;
    this.textToday = textToday;
    this.tradeHolderFragmentLayout = tradeHolderFragmentLayout;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }

  @NonNull
  public static FragmentEthTradeHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view's layout parameters are not resolved against one; the
    // caller attaches the view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static FragmentEthTradeHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as root and false for attachToRoot, which is why the public overloads take only
    // the inflater.
    return ViewDataBinding.<FragmentEthTradeHolderBinding>inflateInternal(inflater, R.layout.fragment_eth_trade_holder, null, false, component);
  }

  @Nullable
  public EthTradeHolderFragment getFragment() {
    return mFragment;
  }
}
