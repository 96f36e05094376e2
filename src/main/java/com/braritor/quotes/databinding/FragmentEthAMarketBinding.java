/*
 * Declares the views of a market fragment layout: a refresh layout, a group of index widgets, a
 * recycler of industries, a brand list group and a sort label, plus a bindable fragment reference.
 * A concrete subclass supplies every view through the constructor, and each is stored once.
 */
package com.braritor.quotes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.market.fragment.EthAMarketFragment;
import com.braritor.quotes.market.view.EthMarketBrandListGroup;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.widget.EthMarketIndexGroup;

public abstract class FragmentEthAMarketBinding extends ViewDataBinding {
  @NonNull
  public final EthMarketBrandListGroup aBrand;

  @NonNull
  public final TextView sortLabel;

  @NonNull
  public final EthMarketIndexGroup indexGroup;

  @NonNull
  public final RecyclerView industryRecycler;

  @NonNull
  public final JFRefreshLayout refreshLayout;

  /**
   * Null until a fragment is set. Click handling checks it before every call.
   */
  @Bindable
  public EthAMarketFragment mFragment;

  public FragmentEthAMarketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EthMarketBrandListGroup brandListGroup, TextView sortLabel, EthMarketIndexGroup indexGroup,
      RecyclerView industryRecycler, JFRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // The parameter brandListGroup is stored in the field aBrand.
    this.aBrand = brandListGroup;
    this.sortLabel = sortLabel;
    this.indexGroup = indexGroup;
    this.industryRecycler = industryRecycler;
    this.refreshLayout = refreshLayout;
  }
}
