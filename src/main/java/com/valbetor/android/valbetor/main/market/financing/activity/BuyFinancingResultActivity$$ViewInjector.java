/*
 * Binds the four widgets of BuyFinancingResultActivity, including its AppCompat checkbox, to that
 * activity's fields by layout id. `reset` clears them again. A missing id makes the lookup throw
 * instead of leaving a null field.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import androidx.appcompat.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class BuyFinancingResultActivity$$ViewInjector<T extends com.valbetor.android.valbetor.main.market.financing.activity.BuyFinancingResultActivity> implements ButterKnife.Injector<T> {
  /**
   * Called from ButterKnife.inject(this) in BuyFinancingResultActivity.initViews, after the layout
   * has been set.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buy_financing_result_amount, "field 'buyFinancingResultAmount'");
    target.buyFinancingResultAmount = finder.castView(view, R.id.buy_financing_result_amount, "field 'buyFinancingResultAmount'");
    view = finder.findRequiredView(source, R.id.buy_financing_result_desc, "field 'buyFinancingResultDesc'");
    target.buyFinancingResultDesc = finder.castView(view, R.id.buy_financing_result_desc, "field 'buyFinancingResultDesc'");
    view = finder.findRequiredView(source, R.id.financing_buy_pay_success_btn, "field 'financingBuyPaySuccessBtn'");
    target.financingBuyPaySuccessBtn = finder.castView(view, R.id.financing_buy_pay_success_btn, "field 'financingBuyPaySuccessBtn'");
    // castView converts to the field's declared AppCompatCheckBox type, so a different widget
    // class under this id fails at injection time.
    view = finder.findRequiredView(source, R.id.financing_buy_pay_success_checkbox, "field 'financingBuyPaySuccessCheckbox'");
    target.financingBuyPaySuccessCheckbox = finder.castView(view, R.id.financing_buy_pay_success_checkbox, "field 'financingBuyPaySuccessCheckbox'");
  }

  /**
   * Drops all four view references. Field access after this point would see null.
   */
  @Override public void reset(T target) {
    target.buyFinancingResultAmount = null;
    target.buyFinancingResultDesc = null;
    target.financingBuyPaySuccessBtn = null;
    target.financingBuyPaySuccessCheckbox = null;
  }
}
