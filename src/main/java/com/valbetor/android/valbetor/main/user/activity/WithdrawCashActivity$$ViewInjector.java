/*
 * Copies the six withdraw-cash widgets from the inflated layout into the activity's fields, and
 * clears them again later. inject resolves each id with findRequiredView, then castView casts the
 * view to the type of the target field. The quoted field name is used only in the error message
 * when a lookup or cast fails. reset nulls exactly the fields that inject set.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

// Generated code from Butter Knife. Do not modify!
public class WithdrawCashActivity$$ViewInjector<T extends WithdrawCashActivity> implements ButterKnife.Injector<T> {
  /**
   * Reached through ButterKnife.inject(this) in the activity. A missing id stops injection at that
   * field with an exception, so the layout must contain all six views.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.withdraw_cash_channel_name, "field 'withdrawCashChannelName'");
    target.withdrawCashChannelName = finder.castView(view, R.id.withdraw_cash_channel_name, "field 'withdrawCashChannelName'");
    view = finder.findRequiredView(source, R.id.withdraw_cash_channel_desc, "field 'withdrawCashChannelDesc'");
    target.withdrawCashChannelDesc = finder.castView(view, R.id.withdraw_cash_channel_desc, "field 'withdrawCashChannelDesc'");
    view = finder.findRequiredView(source, R.id.withdraw_cash_arrival_time, "field 'withdrawCashArrivalTime'");
    target.withdrawCashArrivalTime = finder.castView(view, R.id.withdraw_cash_arrival_time, "field 'withdrawCashArrivalTime'");
    view = finder.findRequiredView(source, R.id.withdraw_cash_amount_value, "field 'withdrawCashAmountValue'");
    target.withdrawCashAmountValue = finder.castView(view, R.id.withdraw_cash_amount_value, "field 'withdrawCashAmountValue'");
    view = finder.findRequiredView(source, R.id.withdraw_cash_commission_tip, "field 'withdrawCashCommissionTip'");
    target.withdrawCashCommissionTip = finder.castView(view, R.id.withdraw_cash_commission_tip, "field 'withdrawCashCommissionTip'");
    view = finder.findRequiredView(source, R.id.withdraw_cash_apply_btn, "field 'withdrawCashApplyBtn'");
    target.withdrawCashApplyBtn = finder.castView(view, R.id.withdraw_cash_apply_btn, "field 'withdrawCashApplyBtn'");
  }

  /**
   * Drops the view references so the target no longer holds views after teardown.
   */
  @Override public void reset(T target) {
    target.withdrawCashChannelName = null;
    target.withdrawCashChannelDesc = null;
    target.withdrawCashArrivalTime = null;
    target.withdrawCashAmountValue = null;
    target.withdrawCashCommissionTip = null;
    target.withdrawCashApplyBtn = null;
  }
}
