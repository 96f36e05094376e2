/*
 * Abstract binding for the financing-rate screen. A subclass constructor passes in the layout's
 * seven views once, and they are kept in final fields. A bindable activity field is read by the
 * subclass's click callbacks. inflate builds an instance from
 * R.layout.activity_eth_financing_rate.
 */
package com.valbetor.quolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valbetor.quolib.R;
import com.valbetor.trade.activity.EthFinancingRateActivity;

/**
 * 融资费率界面
 */
public abstract class ActivityEthFinancingRateBinding extends ViewDataBinding {
  @NonNull
  public final TextView financingRateCombo1;

  @NonNull
  public final TextView financingRateCombo2;

  @NonNull
  public final TextView financingRateYear;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View viewDivider1;

  /**
   * Null until setActivity assigns it; the subclass checks for null before calling closeActivity
   * on it.
   */
  @Bindable
  public EthFinancingRateActivity activity;

  /**
   * The views arrive already looked up, and _localFieldCount is the number of observable local
   * fields the base class must track.
   */
  public ActivityEthFinancingRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView financingRateCombo1, TextView financingRateCombo2, TextView financingRateYear,
      LinearLayout linearLayout, TextView nameView, TextView titleView, View viewDivider1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.financingRateCombo1 = financingRateCombo1;
    this.financingRateCombo2 = financingRateCombo2;
    this.financingRateYear = financingRateYear;
    this.linearLayout = linearLayout;
    this.nameView = nameView;
    this.titleView = titleView;
    this.viewDivider1 = viewDivider1;
  }

  @NonNull
  public static ActivityEthFinancingRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component registered with DataBindingUtil, which is null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEthFinancingRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attach set to false means the returned root is not placed in any
    // view group, so the caller must set it as content or add it itself.
    return ViewDataBinding.<ActivityEthFinancingRateBinding>inflateInternal(inflater, R.layout.activity_eth_financing_rate, null, false, component);
  }
}
