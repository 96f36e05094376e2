/*
 * Looks up the comment, like and view count text views by id in the source and stores them in the
 * matching fields of a BestViewPointView. reset sets the same three fields back to null.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class BestViewPointView$$ViewInjector<T extends BestViewPointView> implements ButterKnife.Injector<T>{

  /**
   * findRequiredView fails with the quoted field description when an id is absent, so all three
   * ids must exist in the inflated layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_count_tv, "field 'mCommentCountTv'");
    target.mCommentCountTv = (TextView) finder.castView(view, R.id.comment_count_tv, "field 'mCommentCountTv'");
    view = finder.findRequiredView(source, R.id.like_count_tv, "field 'mLikeCountTv'");
    target.mLikeCountTv = (TextView) finder.castView(view, R.id.like_count_tv, "field 'mLikeCountTv'");
    view = finder.findRequiredView(source, R.id.view_count_tv, "field 'mViewCountTv'");
    target.mViewCountTv = (TextView) finder.castView(view, R.id.view_count_tv, "field 'mViewCountTv'");
  }

  @Override public void reset(T target) {
    target.mCommentCountTv = null;
    target.mLikeCountTv = null;
    target.mViewCountTv = null;
  }
}
