/*
 * Binds the eight widgets of BuyFinancingActivity to its package-private fields by layout id. It
 * does this when ButterKnife.inject runs, and `reset` later clears them again. Each field is
 * looked up in `source` and then cast to the field's declared type. The quoted field description
 * is the text ButterKnife uses in the exception it throws when a required view is missing or of
 * the wrong type.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class BuyFinancingActivity$$ViewInjector<T extends com.valbetor.android.valbetor.main.market.financing.activity.BuyFinancingActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs from ButterKnife.inject(this) in BuyFinancingActivity.initViews, after the layout is set.
   * Every lookup is required, so a layout lacking any of these ids fails here instead of leaving a
   * null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.financing_buy_left_amount, "field 'financingBuyLeftAmount'");
    target.financingBuyLeftAmount = finder.castView(view, R.id.financing_buy_left_amount, "field 'financingBuyLeftAmount'");
    view = finder.findRequiredView(source, R.id.financing_buy_amount, "field 'financingBuyAmount'");
    target.financingBuyAmount = finder.castView(view, R.id.financing_buy_amount, "field 'financingBuyAmount'");
    view = finder.findRequiredView(source, R.id.financing_buy_expected_income, "field 'financingBuyExpectedIncome'");
    target.financingBuyExpectedIncome = finder.castView(view, R.id.financing_buy_expected_income, "field 'financingBuyExpectedIncome'");
    view = finder.findRequiredView(source, R.id.financing_buy_agreement, "field 'financingBuyAgreement'");
    target.financingBuyAgreement = finder.castView(view, R.id.financing_buy_agreement, "field 'financingBuyAgreement'");
    view = finder.findRequiredView(source, R.id.financing_btn_buy, "field 'financingBtnBuy'");
    target.financingBtnBuy = finder.castView(view, R.id.financing_btn_buy, "field 'financingBtnBuy'");
    view = finder.findRequiredView(source, R.id.financing_buy_all_in, "field 'financingBuyAllIn'");
    target.financingBuyAllIn = finder.castView(view, R.id.financing_buy_all_in, "field 'financingBuyAllIn'");
    view = finder.findRequiredView(source, R.id.financing_buy_min_amount_tip, "field 'financingBuyMinAmountTip'");
    target.financingBuyMinAmountTip = finder.castView(view, R.id.financing_buy_min_amount_tip, "field 'financingBuyMinAmountTip'");
    // The field is named with an m prefix although its id has none, so the description names the
    // field exactly as declared.
    view = finder.findRequiredView(source, R.id.financing_buy_limit_tips, "field 'mFinancingBuyLimitTips'");
    target.mFinancingBuyLimitTips = finder.castView(view, R.id.financing_buy_limit_tips, "field 'mFinancingBuyLimitTips'");
  }

  /**
   * Nulls every bound field so the activity no longer keeps references to its views. Any use of a
   * field after this point would throw a NullPointerException.
   */
  @Override public void reset(T target) {
    target.financingBuyLeftAmount = null;
    target.financingBuyAmount = null;
    target.financingBuyExpectedIncome = null;
    target.financingBuyAgreement = null;
    target.financingBtnBuy = null;
    target.financingBuyAllIn = null;
    target.financingBuyMinAmountTip = null;
    target.mFinancingBuyLimitTips = null;
  }
}
