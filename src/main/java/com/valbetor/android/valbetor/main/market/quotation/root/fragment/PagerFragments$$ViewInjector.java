/*
 * Binds twelve view fields of a PagerFragments instance to views found by id in the given source.
 * Each binding asks the ButterKnife finder for a required view, which fails with the field's name
 * when the id is absent, and text or image fields are cast through the finder so a wrong view type
 * is reported against that field. reset clears every bound field back to null so the views can be
 * released.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class PagerFragments$$ViewInjector<T extends com.valbetor.android.valbetor.main.market.quotation.root.fragment.PagerFragments> implements ButterKnife.Injector<T> {
  /**
   * Runs once per view tree, before the fragment touches any of these fields.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = (TextView) finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = (TextView) finder.castView(view, R.id.more, "field 'more'");
    // buy and sell are plain View fields, so they need no cast.
    view = finder.findRequiredView(source, R.id.buy, "field 'buy'");
    target.buy = view;
    view = finder.findRequiredView(source, R.id.sell, "field 'sell'");
    target.sell = view;
    view = finder.findRequiredView(source, R.id.share_index, "field 'share_index'");
    target.share_index = (TextView) finder.castView(view, R.id.share_index, "field 'share_index'");
    view = finder.findRequiredView(source, R.id.add_index, "field 'add_index'");
    target.add_index = (TextView) finder.castView(view, R.id.add_index, "field 'add_index'");
    view = finder.findRequiredView(source, R.id.comment_index, "field 'comment_index'");
    target.comment_index = (TextView) finder.castView(view, R.id.comment_index, "field 'comment_index'");
    // The share field is bound from a differently named id, stock_detail_pager_fragment_share_btn,
    // not from an id called share.
    view = finder.findRequiredView(source, R.id.stock_detail_pager_fragment_share_btn, "field 'share'");
    target.share = (TextView) finder.castView(view, R.id.stock_detail_pager_fragment_share_btn, "field 'share'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (ImageView) finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.bottom_bar_index, "field 'bottom_bar_index'");
    target.bottom_bar_index = view;
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottom_bar'");
    target.bottom_bar = view;
  }

  /**
   * Clears exactly the twelve fields that inject sets, so any field added to inject needs a
   * matching line here.
   */
  @Override public void reset(T target) {
    target.comment = null;
    target.more = null;
    target.buy = null;
    target.sell = null;
    target.share_index = null;
    target.add_index = null;
    target.comment_index = null;
    target.share = null;
    target.refresh = null;
    target.line = null;
    target.bottom_bar_index = null;
    target.bottom_bar = null;
  }
}
