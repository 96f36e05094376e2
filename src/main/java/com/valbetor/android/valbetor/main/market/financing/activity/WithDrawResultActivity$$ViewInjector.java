/*
 * Binds the result screen's two text fields and connects the finish button's click to
 * onClickFinish, and reset clears both fields. The finish button is looked up only to receive its
 * listener, so no field holds it and reset has nothing to clear for it.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;

public class WithDrawResultActivity$$ViewInjector<T extends WithDrawResultActivity> implements ButterKnife.Injector<T> {
  /**
   * Every id looked up here must exist in activity_withdraw_result, the layout
   * WithDrawResultActivity returns from getLayoutId.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.result_transferred_money, "field 'mTransferredMoney'");
    target.mTransferredMoney = finder.castView(view, R.id.result_transferred_money, "field 'mTransferredMoney'");
    view = finder.findRequiredView(source, R.id.result_time_desc, "field 'mTimeDesc'");
    target.mTimeDesc = finder.castView(view, R.id.result_time_desc, "field 'mTimeDesc'");
    view = finder.findRequiredView(source, R.id.finish_btn, "method 'onClickFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v) {
          target.onClickFinish();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTransferredMoney = null;
    target.mTimeDesc = null;
  }
}
