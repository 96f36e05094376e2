/*
 * Binds SquarePtfListActivity's four rank views and its pager to the activity's fields by resource
 * id, and sends clicks on the four rank views to the activity's onRankClicked. inject looks up
 * each view with findRequiredView, casts it into the matching field and, for the rank views,
 * attaches a click listener. reset clears the same five fields so the activity no longer holds
 * those views.
 */
package com.valbetor.android.valbetor.portfolio.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.portfolio.widget.PtfRankInfoView;

public class SquarePtfListActivity$$ViewInjector<T extends SquarePtfListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so a failed required lookup reports
    // what was expected. The single view variable is reused for each id in turn.
    view = finder.findRequiredView(source, R.id.ptf_rank_one, "field 'mPtfRankOne' and method 'onRankClicked'");
    target.mPtfRankOne = finder.castView(view, R.id.ptf_rank_one, "field 'mPtfRankOne'");
    // DebouncingOnClickListener filters out clicks that arrive in quick succession, so rapid taps
    // on one rank do not call onRankClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clicked) {
        target.onRankClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ptf_rank_two, "field 'mPtfRankTwo' and method 'onRankClicked'");
    target.mPtfRankTwo = finder.castView(view, R.id.ptf_rank_two, "field 'mPtfRankTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clicked) {
        target.onRankClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ptf_rank_three, "field 'mPtfRankThree' and method 'onRankClicked'");
    target.mPtfRankThree = finder.castView(view, R.id.ptf_rank_three, "field 'mPtfRankThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clicked) {
        target.onRankClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ptf_rank_four, "field 'mPtfRankFour' and method 'onRankClicked'");
    target.mPtfRankFour = finder.castView(view, R.id.ptf_rank_four, "field 'mPtfRankFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clicked) {
        target.onRankClicked(clicked);
      }
    });
    // The pager gets a field binding only and no click listener.
    view = finder.findRequiredView(source, R.id.square_ptf_list_pager, "field 'mSquarePtfListPager'");
    target.mSquarePtfListPager = finder.castView(view, R.id.square_ptf_list_pager, "field 'mSquarePtfListPager'");
  }

  /**
   * Nulls exactly the fields that inject assigned. Listeners already set on the views stay in
   * place.
   */
  @Override public void reset(T target) {
    target.mPtfRankOne = null;
    target.mPtfRankTwo = null;
    target.mPtfRankThree = null;
    target.mPtfRankFour = null;
    target.mSquarePtfListPager = null;
  }
}
