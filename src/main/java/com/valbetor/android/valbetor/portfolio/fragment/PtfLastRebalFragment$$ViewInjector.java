/*
 * Binds the ten view fields of PtfLastRebalFragment to views in its layout and clears them again.
 * ButterKnife.inject calls inject with the fragment's root view as the source, and
 * ButterKnife.reset calls reset from onDestroyView. Each lookup is required, so a layout that
 * lacks any listed id makes inject fail instead of leaving a field null. castView converts each
 * found view to the type of its field.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.NoScrollListView;
import com.valbetor.android.valbetor.common.root.widget.PartPageEmptyView;

public class PtfLastRebalFragment$$ViewInjector<T extends PtfLastRebalFragment> implements ButterKnife.Injector<T> {
  /**
   * The findRequiredView and castView pairs run in a fixed order, one pair per field. The quoted
   * text names the field in any failure message. Because the finder throws on the first missing
   * id, fields after that one stay unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rebal_list, "field 'rebalList'");
    target.rebalList = finder.castView(view, R.id.rebal_list, "field 'rebalList'");
    view = finder.findRequiredView(source, R.id.dividing_line, "field 'dividingLine'");
    // dividingLine is declared as a plain View, so the found view is assigned without a cast.
    target.dividingLine = view;
    view = finder.findRequiredView(source, R.id.rebal_note, "field 'rebalNote'");
    target.rebalNote = finder.castView(view, R.id.rebal_note, "field 'rebalNote'");
    view = finder.findRequiredView(source, R.id.ptf_last_rebal_desc, "field 'ptfLastRebalDesc'");
    target.ptfLastRebalDesc = finder.castView(view, R.id.ptf_last_rebal_desc, "field 'ptfLastRebalDesc'");
    view = finder.findRequiredView(source, R.id.ptf_last_rebal_holder, "field 'ptfLastRebalHolder'");
    target.ptfLastRebalHolder = finder.castView(view, R.id.ptf_last_rebal_holder, "field 'ptfLastRebalHolder'");
    view = finder.findRequiredView(source, R.id.last_rebal_empty_view, "field 'lastRebalEmptyView'");
    target.lastRebalEmptyView = finder.castView(view, R.id.last_rebal_empty_view, "field 'lastRebalEmptyView'");
    view = finder.findRequiredView(source, R.id.ptf_last_rebal_time, "field 'ptfLastRebalTime'");
    target.ptfLastRebalTime = finder.castView(view, R.id.ptf_last_rebal_time, "field 'ptfLastRebalTime'");
    view = finder.findRequiredView(source, R.id.title_change_for_owner, "field 'mTitleChangeForOwner'");
    target.mTitleChangeForOwner = finder.castView(view, R.id.title_change_for_owner, "field 'mTitleChangeForOwner'");
    view = finder.findRequiredView(source, R.id.title_change_for_visitor, "field 'mTitleChangeForVisitor'");
    target.mTitleChangeForVisitor = finder.castView(view, R.id.title_change_for_visitor, "field 'mTitleChangeForVisitor'");
    view = finder.findRequiredView(source, R.id.last_rebal_item_title_switcher, "field 'mLastRebalItemTitleSwitcher'");
    target.mLastRebalItemTitleSwitcher = finder.castView(view, R.id.last_rebal_item_title_switcher, "field 'mLastRebalItemTitleSwitcher'");
  }

  /**
   * Nulling every view field stops the fragment from holding the destroyed view hierarchy. After
   * this the fragment must not touch these fields until the next inject.
   */
  @Override public void reset(T target) {
    target.rebalList = null;
    target.dividingLine = null;
    target.rebalNote = null;
    target.ptfLastRebalDesc = null;
    target.ptfLastRebalHolder = null;
    target.lastRebalEmptyView = null;
    target.ptfLastRebalTime = null;
    target.mTitleChangeForOwner = null;
    target.mTitleChangeForVisitor = null;
    target.mLastRebalItemTitleSwitcher = null;
  }
}
