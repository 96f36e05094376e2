/*
 * Connects the withdrawal form's views to WithDrawActivity's fields and attaches the withdraw
 * button's click handler, and reset undoes the field assignments. inject looks up each id in
 * source with findRequiredView, whose description string names the field in the error it raises
 * when the id is absent. castView then converts the found view to the field's declared type. The
 * activity calls this through ButterKnife.inject, so every id listed here must exist in the
 * hierarchy the activity has attached by then.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;

public class WithDrawActivity$$ViewInjector<T extends WithDrawActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field's lookup and cast happen before the next lookup, because the shared view variable
   * is reused for every id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.withdraw_bank_card, "field 'mWithdrawBankCard'");
    target.mWithdrawBankCard = finder.castView(view, R.id.withdraw_bank_card, "field 'mWithdrawBankCard'");
    view = finder.findRequiredView(source, R.id.withdraw_money, "field 'mWithdrawMoney'");
    target.mWithdrawMoney = finder.castView(view, R.id.withdraw_money, "field 'mWithdrawMoney'");
    view = finder.findRequiredView(source, R.id.withdraw_fee, "field 'mWithdrawFee'");
    target.mWithdrawFee = finder.castView(view, R.id.withdraw_fee, "field 'mWithdrawFee'");
    view = finder.findRequiredView(source, R.id.transferred_money, "field 'mTransferredMoney'");
    target.mTransferredMoney = finder.castView(view, R.id.transferred_money, "field 'mTransferredMoney'");
    view = finder.findRequiredView(source, R.id.withdraw_fee_times, "field 'mWithdrawFeeTimes'");
    target.mWithdrawFeeTimes = finder.castView(view, R.id.withdraw_fee_times, "field 'mWithdrawFeeTimes'");
    // The withdraw button gets both a field and a click handler from this one lookup, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.withdraw_btn, "field 'mWithdrawBtn' and method 'onWithdrawBtnClick'");
    target.mWithdrawBtn = finder.castView(view, R.id.withdraw_btn, "field 'mWithdrawBtn'");
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still
    // pending, so a double tap does not run onWithdrawBtnClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v) {
          target.onWithdrawBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.transferred_time_note, "field 'mTransferredTimeNote'");
    target.mTransferredTimeNote = finder.castView(view, R.id.transferred_time_note, "field 'mTransferredTimeNote'");
    view = finder.findRequiredView(source, R.id.withdraw_max_money, "field 'mWithdrawMaxMoney'");
    target.mWithdrawMaxMoney = finder.castView(view, R.id.withdraw_max_money, "field 'mWithdrawMaxMoney'");
    view = finder.findRequiredView(source, R.id.withdraw_money_hint, "field 'mWithDrawMoneyHint'");
    target.mWithDrawMoneyHint = finder.castView(view, R.id.withdraw_money_hint, "field 'mWithDrawMoneyHint'");
  }

  /**
   * Nulls exactly the nine fields set in inject; the click listener is left on the button view.
   */
  @Override public void reset(T target) {
    target.mWithdrawBankCard = null;
    target.mWithdrawMoney = null;
    target.mWithdrawFee = null;
    target.mTransferredMoney = null;
    target.mWithdrawFeeTimes = null;
    target.mWithdrawBtn = null;
    target.mTransferredTimeNote = null;
    target.mWithdrawMaxMoney = null;
    target.mWithDrawMoneyHint = null;
  }
}
