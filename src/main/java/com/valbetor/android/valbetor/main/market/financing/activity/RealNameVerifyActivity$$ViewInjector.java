/*
 * Binds the real-name form's two input fields and its submit button into the activity's fields by
 * id. Each is a required view cast to its field type; none gets a click binding here, since the
 * activity sets its listeners itself.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class RealNameVerifyActivity$$ViewInjector<T extends RealNameVerifyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.real_name_verify_id_card, "field 'realNameVerifyIdCard'");
    target.realNameVerifyIdCard = finder.castView(view, R.id.real_name_verify_id_card, "field 'realNameVerifyIdCard'");
    view = finder.findRequiredView(source, R.id.real_name_verify_name, "field 'realNameVerifyName'");
    target.realNameVerifyName = finder.castView(view, R.id.real_name_verify_name, "field 'realNameVerifyName'");
    view = finder.findRequiredView(source, R.id.real_name_verify_button, "field 'realNameVerifyButton'");
    target.realNameVerifyButton = finder.castView(view, R.id.real_name_verify_button, "field 'realNameVerifyButton'");
  }

  /**
   * Clears all three fields so the activity no longer holds its views after unbinding.
   */
  @Override public void reset(T target) {
    target.realNameVerifyIdCard = null;
    target.realNameVerifyName = null;
    target.realNameVerifyButton = null;
  }
}
