/*
 * Binds the seven views of the InvestCalendarActivity layout into its fields by id and clears them
 * again: inject fills each field from source, and reset sets each one back to null.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;

public class InvestCalendarActivity$$ViewInjector<T extends InvestCalendarActivity> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails with the quoted field name if the id is absent from source.
   * castView also checks the found view against the field's type, while root_invest_calender and
   * line are kept as plain View with no cast check.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = (ListInScrollView) finder.castView(finder.findRequiredView(source, R.id.remark_list, "field 'mListView'"), R.id.remark_list, "field 'mListView'");
    target.tvTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.time, "field 'tvTime'"), R.id.time, "field 'tvTime'");
    target.root_invest_calender = (View) finder.findRequiredView(source, R.id.root_invest_calender, "field 'root_invest_calender'");
    target.label1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.label1, "field 'label1'"), R.id.label1, "field 'label1'");
    target.label2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.label2, "field 'label2'"), R.id.label2, "field 'label2'");
    target.label3 = (TextView) finder.castView(finder.findRequiredView(source, R.id.label3, "field 'label3'"), R.id.label3, "field 'label3'");
    target.line = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
  }

  /**
   * Drops every reference taken by inject, so the target no longer holds its views.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.tvTime = null;
    target.root_invest_calender = null;
    target.label1 = null;
    target.label2 = null;
    target.label3 = null;
    target.line = null;
  }
}
