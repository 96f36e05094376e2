/*
 * Binds the fragment's view fields to views found by id, and clears them again. inject looks up
 * each of seven ids with findRequiredView, which fails with the quoted field description when the
 * view is missing, and then casts the view to the field's declared type. reset nulls the same
 * seven fields, so the fragment holds none of these views after its view is torn down.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.ScrollListView;

public class IndexInformationFragment$$ViewInjector<T extends com.valbetor.android.valbetor.main.market.quotation.root.fragment.IndexInformationFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the root view passed by ButterKnife.inject(this, rootView); each view is fetched and
   * cast by the same id, and the string names the field in any error the finder raises.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stock_detial_stks_up, "field 'stockDetialStksUp'");
    target.stockDetialStksUp = (RadioButton) finder.castView(view, R.id.stock_detial_stks_up, "field 'stockDetialStksUp'");
    view = finder.findRequiredView(source, R.id.stock_detial_stks_down, "field 'stockDetialStksDown'");
    target.stockDetialStksDown = (RadioButton) finder.castView(view, R.id.stock_detial_stks_down, "field 'stockDetialStksDown'");
    view = finder.findRequiredView(source, R.id.stock_detial_stks_change, "field 'stockDetialStksChange'");
    target.stockDetialStksChange = (RadioButton) finder.castView(view, R.id.stock_detial_stks_change, "field 'stockDetialStksChange'");
    view = finder.findRequiredView(source, R.id.stock_detial_info_radiogroup, "field 'stockDetialInfoRadiogroup'");
    target.stockDetialInfoRadiogroup = (RadioGroup) finder.castView(view, R.id.stock_detial_info_radiogroup, "field 'stockDetialInfoRadiogroup'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ScrollListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.view_switcher, "field 'viewSwitcher'");
    target.viewSwitcher = (ViewSwitcher) finder.castView(view, R.id.view_switcher, "field 'viewSwitcher'");
    view = finder.findRequiredView(source, R.id.stock_detial_a_info_loading, "field 'stockDetialAInfoLoading'");
    target.stockDetialAInfoLoading = (TextView) finder.castView(view, R.id.stock_detial_a_info_loading, "field 'stockDetialAInfoLoading'");
  }

  /**
   * Reached through ButterKnife.reset from onDestroyView; a field added to inject must also be
   * cleared here, or it keeps pointing at a destroyed view.
   */
  @Override public void reset(T target) {
    target.stockDetialStksUp = null;
    target.stockDetialStksDown = null;
    target.stockDetialStksChange = null;
    target.stockDetialInfoRadiogroup = null;
    target.listview = null;
    target.viewSwitcher = null;
    target.stockDetialAInfoLoading = null;
  }
}
