/*
 * Binds the bank card screen's views into the activity's fields and wires the customer-service
 * click. inject looks up each view by id as a required view and casts it to the field's type;
 * reset clears the fields again.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;

public class MyBankCardActivity$$ViewInjector<T extends MyBankCardActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank_name, "field 'mBankName'");
    target.mBankName = finder.castView(view, R.id.bank_name, "field 'mBankName'");
    view = finder.findRequiredView(source, R.id.bank_card_type, "field 'mBankCardType'");
    target.mBankCardType = finder.castView(view, R.id.bank_card_type, "field 'mBankCardType'");
    view = finder.findRequiredView(source, R.id.bank_icon, "field 'mBankIcon'");
    target.mBankIcon = finder.castView(view, R.id.bank_icon, "field 'mBankIcon'");
    view = finder.findRequiredView(source, R.id.bank_card_account, "field 'mBankCardAccount'");
    target.mBankCardAccount = finder.castView(view, R.id.bank_card_account, "field 'mBankCardAccount'");
    // This one lookup is used both for the field and for the click handler, so the description
    // string names both for the failure message.
    view = finder.findRequiredView(source, R.id.customer_service_number, "field 'mCustomerServiceNumber' and method 'onClickServiceNumber'");
    target.mCustomerServiceNumber = finder.castView(view, R.id.customer_service_number, "field 'mCustomerServiceNumber'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls
    // onClickServiceNumber only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickServiceNumber();
        }
      });
  }

  /**
   * Nulls all five bound fields so the activity stops referencing its views after unbinding; the
   * click listener stays on the view.
   */
  @Override public void reset(T target) {
    target.mBankName = null;
    target.mBankCardType = null;
    target.mBankIcon = null;
    target.mBankCardAccount = null;
    target.mCustomerServiceNumber = null;
  }
}
