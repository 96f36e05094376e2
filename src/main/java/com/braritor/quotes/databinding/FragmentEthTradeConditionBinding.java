/*
 * Holds the seven views of the trade-condition layout and a bindable EthTradeConditionFragment
 * reference for subclasses. The constructor passes the component, root and field count to
 * ViewDataBinding and stores each view as given. The fragment field starts null and getFragment
 * returns it unchanged.
 */
package com.braritor.quotes.databinding;

import androidx.annotation.Nullable;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.detail.fragment.EthTradeConditionFragment;

public abstract class FragmentEthTradeConditionBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView conditionList;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatTextView itemDealPositionTitleCode;

  @NonNull
  public final AppCompatTextView itemDealPositionTitleGain;

  @NonNull
  public final AppCompatTextView itemDealPositionTitleNum;

  @NonNull
  public final AppCompatTextView tvStockStatus;

  @Bindable
  public EthTradeConditionFragment mFragment;

  /**
   * Views are stored in parameter order. Since divider1 and divider2 share a type, as do the four
   * text views, swapped arguments compile but bind the wrong views.
   */
  public FragmentEthTradeConditionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView conditionList, View divider1, View divider2,
      AppCompatTextView itemDealPositionTitleCode, AppCompatTextView itemDealPositionTitleGain,
      AppCompatTextView itemDealPositionTitleNum, AppCompatTextView tvStockStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conditionList = conditionList;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.itemDealPositionTitleCode = itemDealPositionTitleCode;
    this.itemDealPositionTitleGain = itemDealPositionTitleGain;
    this.itemDealPositionTitleNum = itemDealPositionTitleNum;
    this.tvStockStatus = tvStockStatus;
  }

  @Nullable
  public EthTradeConditionFragment getFragment() {
    return mFragment;
  }
}
