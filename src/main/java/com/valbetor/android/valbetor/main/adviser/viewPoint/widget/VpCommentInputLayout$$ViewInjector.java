/*
 * Binds the share, input, send and like child views of a VpCommentInputLayout to its fields by
 * resource id, and clears those fields again. inject looks each view up as required and casts it
 * to the field's type, and reset sets all four fields back to null.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class VpCommentInputLayout$$ViewInjector<T extends VpCommentInputLayout> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is not present in source,
    // so a layout lacking any of these four ids cannot be injected.
    view = finder.findRequiredView(source, R.id.vp_comment_input_share, "field 'mShare'");
    target.mShare = finder.castView(view, R.id.vp_comment_input_share, "field 'mShare'");
    view = finder.findRequiredView(source, R.id.vp_comment_input_edit_box, "field 'mInput'");
    target.mInput = finder.castView(view, R.id.vp_comment_input_edit_box, "field 'mInput'");
    view = finder.findRequiredView(source, R.id.vp_comment_input_send, "field 'mSend'");
    target.mSend = finder.castView(view, R.id.vp_comment_input_send, "field 'mSend'");
    view = finder.findRequiredView(source, R.id.vp_comment_input_like, "field 'mLike'");
    target.mLike = finder.castView(view, R.id.vp_comment_input_like, "field 'mLike'");
  }

  /**
   * After reset, any layout method that touches a bound view would hit a null field until inject
   * runs again.
   */
  @Override public void reset(T target) {
    target.mShare = null;
    target.mInput = null;
    target.mSend = null;
    target.mLike = null;
  }
}
