/*
 * Binds AdviserSuccessActivity's views. It looks up the avatar ImageView and stores it in mAvatar.
 * It also attaches debounced click listeners that forward taps on the update and agreement views
 * to onClickedUpdate and onClickedAgreement. findRequiredView fails if a view id is absent from
 * the source. reset only clears mAvatar; the listeners stay on their views.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity.verify;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;

public class AdviserSuccessActivity$$ViewInjector<T extends AdviserSuccessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes this binding in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.adviser_success_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.adviser_success_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.adviser_success_update, "method 'onClickedUpdate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickedUpdate(v);
        }
      });
    view = finder.findRequiredView(source, R.id.adviser_success_agreement, "method 'onClickedAgreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickedAgreement(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.mAvatar = null;
  }
}
