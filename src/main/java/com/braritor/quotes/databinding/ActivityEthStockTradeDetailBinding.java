/*
 * Abstract binding for the activity_eth_stock_trade_detail layout. It holds final references to a
 * MagicIndicator, a plain title text, an auto-scaling title and a ViewPager2, plus a bindable
 * activity. The inflate methods build the layout detached and cast the returned binding to this
 * type.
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
import androidx.viewpager2.widget.ViewPager2;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.EthTradeDetailActivity;
import com.valbetor.common.widget.AutoScaleTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityEthStockTradeDetailBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AutoScaleTextView autoScaleTitle;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  public EthTradeDetailActivity activity;

  /**
   * Stores the four views passed by the concrete binding, in the order given.
   */
  public ActivityEthStockTradeDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MagicIndicator magicIndicator, TextView titleText,
      AutoScaleTextView autoScaleTitle, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.titleText = titleText;
    this.autoScaleTitle = autoScaleTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityEthStockTradeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the globally registered default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEthStockTradeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attach false returns a root the caller must attach; the cast requires
    // that the layout maps to this binding type.
    return (ActivityEthStockTradeDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_eth_stock_trade_detail, null, false, bindingComponent);
  }
}
