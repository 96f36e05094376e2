/*
 * Binds the four views of SetTransPasswordActivity from its layout and releases them again. inject
 * looks up each view by resource id through the Finder and casts it into the matching field, and
 * reset sets the same four fields back to null. The quoted text passed with each id names the
 * target field for the Finder's error messages.
 */
package com.valbetor.android.valbetor.common.root.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class SetTransPasswordActivity$$ViewInjector<T extends SetTransPasswordActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails on a missing id instead of returning null, so after inject returns all
   * four fields are set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_trans_password_soft_keyboard, "field 'setTransPasswordSoftKeyboard'");
    target.setTransPasswordSoftKeyboard = finder.castView(view, R.id.set_trans_password_soft_keyboard, "field 'setTransPasswordSoftKeyboard'");
    view = finder.findRequiredView(source, R.id.set_trans_password_view, "field 'setTransPasswordView'");
    target.setTransPasswordView = finder.castView(view, R.id.set_trans_password_view, "field 'setTransPasswordView'");
    view = finder.findRequiredView(source, R.id.set_trans_password_title, "field 'setTransPasswordTitle'");
    target.setTransPasswordTitle = finder.castView(view, R.id.set_trans_password_title, "field 'setTransPasswordTitle'");
    view = finder.findRequiredView(source, R.id.set_trans_password_tips, "field 'setTransPasswordTips'");
    target.setTransPasswordTips = finder.castView(view, R.id.set_trans_password_tips, "field 'setTransPasswordTips'");
  }

  @Override public void reset(T target) {
    target.setTransPasswordSoftKeyboard = null;
    target.setTransPasswordView = null;
    target.setTransPasswordTitle = null;
    target.setTransPasswordTips = null;
  }
}
