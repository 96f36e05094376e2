/*
 * Holds typed references to thirteen views of the HK market layout and a bindable fragment slot; a
 * concrete subclass fills them once through the constructor. The inflate methods inflate
 * fragment_eth_h_k_market with no parent, so the caller must attach the returned root view itself.
 * getFragment returns whatever fragment reference has been stored.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litecommonlib.widget.HKQuotoesDelayLayout;
import com.braritor.litecommonlib.widget.KingKongView;
import com.braritor.quotes.R;
import com.braritor.quotes.market.fragment.EthHKMarketFragment;
import com.braritor.quotes.market.view.EthMarketBrandListGroup;
import com.braritor.quotes.market.view.EthMarketRadioGroup;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.widget.EthMarketBearRadioView;
import com.valbetor.quolib.widget.EthMarketIndexGroup;

public abstract class FragmentEthHKMarketBinding extends ViewDataBinding {
    @NonNull
    public final EthMarketBearRadioView bearRadioView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final EthMarketBrandListGroup gemBrand;
    @NonNull
    public final EthMarketBrandListGroup hkBrand;
    @NonNull
    public final HKQuotoesDelayLayout delayLayout;
    @NonNull
    public final EthMarketIndexGroup indexGroup;
    @NonNull
    public final EthMarketRadioGroup radioGroup;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final JFRefreshLayout refreshLayout;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final  KingKongView kingKongView;
    @NonNull
    public final EthMarketBrandListGroup fourthBrandGroup;
    @NonNull
    public final EthMarketBrandListGroup mainBrand;
    @Bindable
    public EthHKMarketFragment mFragment;

    /**
     * Parameter order differs from the field order. For example, mainBrand comes before
     * radioGroup and fourthBrandGroup comes last. Arguments are positional, and several share a
     * type, so a misordered call still compiles but wires the wrong group.
     */
    public FragmentEthHKMarketBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EthMarketBearRadioView bearRadioView, TextView textView,
            EthMarketBrandListGroup gemBrand, EthMarketBrandListGroup hkBrand,
            HKQuotoesDelayLayout delayLayout, EthMarketIndexGroup indexGroup,
            RecyclerView recyclerView, TextView secondTextView,  KingKongView kingKongView, EthMarketBrandListGroup mainBrand,
            EthMarketRadioGroup radioGroup, JFRefreshLayout refreshLayout,
            EthMarketBrandListGroup fourthBrandGroup) {
        // Each assignment uses the matching parameter name, so every field gets its own argument
        // even though the declarations are in a different order.
        super(_bindingComponent, _root, _localFieldCount);
        this.bearRadioView = bearRadioView;
        this.textView = textView;
        this.gemBrand = gemBrand;
        this.hkBrand = hkBrand;
        this.delayLayout = delayLayout;
        this.indexGroup = indexGroup;
        this.recyclerView = recyclerView;
        this.secondTextView = secondTextView;
        this.kingKongView = kingKongView;
        this.mainBrand = mainBrand;
        this.radioGroup = radioGroup;
        this.refreshLayout = refreshLayout;
        this.fourthBrandGroup = fourthBrandGroup;
    }

    /**
     * Passes no parent and attachToRoot false, so the root's layout parameters are not resolved
     * against a container, and the caller adds the returned view to one.
     */
    @NonNull
    public static FragmentEthHKMarketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form taking an explicit component. The return type fixes the type that
     * inflateInternal returns, so if the layout is bound to another class, a ClassCastException is
     * thrown here.
     */
    @Deprecated
    @NonNull
    public static FragmentEthHKMarketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_eth_h_k_market, null, false, component);
    }

  /**
   * Returns the current mFragment reference, or null if it has not been assigned.
   */
  @Nullable
  public EthHKMarketFragment getFragment() {
    return mFragment;
  }
}
