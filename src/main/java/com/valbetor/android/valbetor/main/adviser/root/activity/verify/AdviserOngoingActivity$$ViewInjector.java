/*
 * Binds AdviserOngoingActivity to its layout: the message TextView goes into mMsg, and the update
 * and agreement views call onClickedUpdate and onClickedAgreement. Every lookup is required, so a
 * layout without one of these ids fails with an exception quoting the field or method description.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity.verify;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;

public class AdviserOngoingActivity$$ViewInjector<T extends com.valbetor.android.valbetor.main.adviser.root.activity.verify.AdviserOngoingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMsg = finder.castView((View) finder.findRequiredView(source, R.id.adviser_ongoing_msg, "field 'mMsg'"), R.id.adviser_ongoing_msg, "field 'mMsg'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.adviser_ongoing_update, "method 'onClickedUpdate'");
    // The debouncing listener drops repeat clicks until the main thread re-enables it, so one tap
    // starts one edit screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickedUpdate(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.adviser_ongoing_agreement, "method 'onClickedAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickedAgreement(p0);
      }
    });
  }

  /**
   * Clears the field only; the listeners remain on the views.
   */
  @Override public void reset(T target) {
    target.mMsg = null;
  }
}
