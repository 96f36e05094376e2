/*
 * Abstract base for the HGT market layout binding. The constructor hands ViewDataBinding the
 * component, root and local-field count, then stores four views that the generated subclass has
 * already pulled from its bindings array.
 */
package com.braritor.quotes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.market.fragment.EthHGTMarketFragment;
import com.braritor.quotes.market.view.EthAMarketRadioGroup;
import com.braritor.quotes.market.view.EthMarketBrandListGroup;
import com.valbetor.common.widget.refresh.JFRefreshLayout;

public abstract class FragmentEthHgtMarketBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setFragment and read at tap time by its onItemClick; it is null
   * until a fragment is set.
   */
  @Bindable
  public EthHGTMarketFragment mFragment;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final EthAMarketRadioGroup radioGroup;

  @NonNull
  public final EthMarketBrandListGroup ggthtBrand;

  @NonNull
  public final JFRefreshLayout refreshLayout;

  public FragmentEthHgtMarketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView brandText, EthAMarketRadioGroup radioGroup, EthMarketBrandListGroup ggthtBrand,
      JFRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brandText = brandText;
    this.radioGroup = radioGroup;
    this.ggthtBrand = ggthtBrand;
    this.refreshLayout = refreshLayout;
  }
}
