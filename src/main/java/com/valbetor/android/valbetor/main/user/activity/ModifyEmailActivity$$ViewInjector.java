/*
 * Binds ModifyEmailActivity's three annotated view fields to views found by id, and clears them
 * again in reset().
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class ModifyEmailActivity$$ViewInjector<T extends ModifyEmailActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView raises an error naming the quoted field when an id is absent, so all three
   * ids must exist in the inflated layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'etEmail'");
    target.etEmail = (EditText) finder.castView(view, R.id.email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.root_modify_email, "field 'root_modify_email'");
    target.root_modify_email = view;
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
  }

  /**
   * Nulls every field set by inject() so the target no longer holds the views.
   */
  @Override public void reset(T target) {
    target.etEmail = null;
    target.root_modify_email = null;
    target.line1 = null;
  }
}
