/*
 * Declares the typed handle to the order-result layout: eight views supplied by the generated
 * subclass and the current TradeOrderResultActivity in mActivity. The constructor copies the views
 * into final fields. setActivity is left abstract so the subclass can store the activity and
 * schedule a rebind. The static inflate methods inflate R.layout.activity_trade_order_result with
 * no parent.
 */
package com.braritor.litemainmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.activity.TradeOrderResultActivity;

public abstract class ActivityTradeOrderResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView orderPriceText;

  @NonNull
  public final View priceDivider;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final TextView stockCode;

  @NonNull
  public final TextView stockNum;

  @NonNull
  public final TextView stockPrice;

  @NonNull
  public final TextView submitText;

  /**
   * Set through setActivity or setVariable with BR.activity. The subclass's click handlers read it
   * when a click fires, and it may still be null at that point.
   */
  @Bindable
  public TradeOrderResultActivity mActivity;

  public ActivityTradeOrderResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView backText, TextView orderPriceText, View priceDivider,
      RelativeLayout priceLayout, TextView stockCode, TextView stockNum, TextView stockPrice,
      TextView submitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backText = backText;
    this.orderPriceText = orderPriceText;
    this.priceDivider = priceDivider;
    this.priceLayout = priceLayout;
    this.stockCode = stockCode;
    this.stockNum = stockNum;
    this.stockPrice = stockPrice;
    this.submitText = submitText;
  }

  public abstract void setActivity(@Nullable TradeOrderResultActivity Activity);

  @NonNull
  public static ActivityTradeOrderResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTradeOrderResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is not attached to any parent, so the caller must add it, for example with
    // setContentView.
    return ViewDataBinding.<ActivityTradeOrderResultBinding>inflateInternal(inflater, R.layout.activity_trade_order_result, null, false, component);
  }
}
