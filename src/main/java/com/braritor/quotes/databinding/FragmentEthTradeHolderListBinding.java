/*
 * Declares the holder-list layout's views, two dividers, four text views and a list, together with
 * the fragment variable that binds them, and inflates that layout without a parent. The
 * constructor keeps each view in a final field, so the set of views is fixed once built and only
 * mFragment can change afterwards.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EtfTradeHolderListFragment;

public abstract class FragmentEthTradeHolderListBinding extends ViewDataBinding {
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatTextView thirdText;

  @NonNull
  public final AppCompatTextView fourthText;

  @NonNull
  public final RecyclerView todayList;

  @Bindable
  public EtfTradeHolderListFragment mFragment;

  public FragmentEthTradeHolderListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View firstDivider, View secondDivider, AppCompatTextView firstText,
      AppCompatTextView secondText, AppCompatTextView thirdText, AppCompatTextView fourthText,
      RecyclerView todayList) {
    // Passes the observed-field count straight to the base class; the views below are stored only
    // after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.todayList = todayList;
  }

  @NonNull
  public static FragmentEthTradeHolderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component, so this is the overload to use when no
    // component is passed explicitly.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static FragmentEthTradeHolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller adds the returned root view to a container itself.
    return ViewDataBinding.<FragmentEthTradeHolderListBinding>inflateInternal(inflater, R.layout.fragment_eth_trade_holder_list, null, false, component);
  }

  @Nullable
  public EtfTradeHolderListFragment getFragment() {
    return mFragment;
  }
}
