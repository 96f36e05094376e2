/*
 * Abstract base for the market main layout binding. It keeps the magicIndicator, rootLayout,
 * topLine and viewPager views passed in by a subclass, and provides inflate methods that build it
 * from R.layout.fragment_eth_market_main with no parent.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.braritor.quotes.R;
import com.braritor.quotes.market.fragment.EthMarketFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentEthMarketMainBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View topLine;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Bindable fragment reference, null until it is set.
   */
  @Bindable
  public EthMarketFragment mFragment;

  public FragmentEthMarketMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, ConstraintLayout rootLayout, View topLine,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.rootLayout = rootLayout;
    this.topLine = topLine;
    this.viewPager = viewPager;
  }

  /**
   * Uses DataBindingUtil's default component and inflates without a parent, so the root's xml
   * layout params are ignored until it is added to one.
   */
  @NonNull
  public static FragmentEthMarketMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEthMarketMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Not attached to any parent. The cast expects inflateInternal to return this binding type for
    // this layout.
    return (FragmentEthMarketMainBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_eth_market_main, null, false, component);
  }

  @Nullable
  public EthMarketFragment getFragment() {
    return mFragment;
  }
}
