/*
 * Declares the six views of the trade detail-price layout, a bindable EthTradeDetailPriceFragment
 * reference, and inflate entry points. The constructor stores views already located by its
 * subclass. inflate reaches ViewDataBinding.inflateInternal with fragment_eth_trade_detail_price,
 * which returns the binding for that layout. The fragment reference starts null and getFragment
 * returns it as is.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.detail.fragment.EthTradeDetailPriceFragment;

public abstract class FragmentEthTradeDetailPriceBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView mContractRatioTv;

  @NonNull
  public final TextView mVolumeTv;

  @NonNull
  public final TextView mVolumeVolumeTv;

  @NonNull
  public final View view1;

  @NonNull
  public final View view3;

  @Bindable
  public EthTradeDetailPriceFragment mFragment;

  /**
   * Stored in parameter order. The three text views share a type, as do view1 and view3, so
   * swapped arguments compile but bind the wrong views.
   */
  public FragmentEthTradeDetailPriceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, TextView mContractRatioTv,
      TextView mVolumeTv, TextView mVolumeVolumeTv, View view1, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.mContractRatioTv = mContractRatioTv;
    this.mVolumeTv = mVolumeTv;
    this.mVolumeVolumeTv = mVolumeVolumeTv;
    this.view1 = view1;
    this.view3 = view3;
  }

  @NonNull
  public static FragmentEthTradeDetailPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEthTradeDetailPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params for the inflated root; attachToRoot true also adds the view
    // to root, and false leaves adding it to the caller.
    return ViewDataBinding.<FragmentEthTradeDetailPriceBinding>inflateInternal(inflater, com.braritor.quotes.R.layout.fragment_eth_trade_detail_price, root, attachToRoot, component);
  }

  @Nullable
  public EthTradeDetailPriceFragment getFragment() {
    return mFragment;
  }
}
