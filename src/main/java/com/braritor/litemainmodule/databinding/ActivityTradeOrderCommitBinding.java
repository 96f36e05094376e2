/*
 * Declares the typed handle to the order-commit layout: ten views found by the generated subclass,
 * plus the current activity, which the subclass stores in mActivity. Callers get an instance only
 * through the static inflate methods. These inflate R.layout.activity_trade_order_commit with no
 * parent and let the binding framework build the concrete subclass. The constructor only copies
 * the views it is given into final fields.
 */
package com.braritor.litemainmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.activity.TradeOrderCommitActivity;

public abstract class ActivityTradeOrderCommitBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commitDetailLl;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final View priceDivider;

  @NonNull
  public final RelativeLayout priceRl;

  @NonNull
  public final TextView stockCode;

  @NonNull
  public final TextView stockNum;

  @NonNull
  public final TextView stockPrice;

  @NonNull
  public final TextView tradeText;

  @NonNull
  public final TextView tradeTypeTv;

  @NonNull
  public final TextView tvStockName;

  @Bindable
  public TradeOrderCommitActivity mActivity;

  public ActivityTradeOrderCommitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout commitDetailLl, TextView orderPrice, View priceDivider, RelativeLayout priceRl,
      TextView stockCode, TextView stockNum, TextView stockPrice, TextView tradeText,
      TextView tradeTypeTv, TextView tvStockName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commitDetailLl = commitDetailLl;
    this.orderPrice = orderPrice;
    this.priceDivider = priceDivider;
    this.priceRl = priceRl;
    this.stockCode = stockCode;
    this.stockNum = stockNum;
    this.stockPrice = stockPrice;
    this.tradeText = tradeText;
    this.tradeTypeTv = tradeTypeTv;
    this.tvStockName = tvStockName;
  }

  @NonNull
  public static ActivityTradeOrderCommitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component that DataBindingUtil holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTradeOrderCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated without a parent and not attached, so the caller must add the
    // returned root view itself, for example with setContentView.
    return ViewDataBinding.<ActivityTradeOrderCommitBinding>inflateInternal(inflater, R.layout.activity_trade_order_commit, null, false, component);
  }
}
