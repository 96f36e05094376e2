/*
 * Binds the views of a MyFansListActivity to its fields and releases them again. inject looks up
 * each id in the source through the ButterKnife Finder and stores the result on the target. reset
 * nulls the same eleven fields, so a field added to one method has to be added to the other.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

/**
 * Typed on T so it serves MyFansListActivity and any subclass, writing straight into its
 * package-visible fields.
 */
public class MyFansListActivity$$ViewInjector<T extends com.valbetor.android.valbetor.main.adviser.root.activity.MyFansListActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here, with a
   * message naming the field, rather than leaving a null field to fail later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.condition_open_value, "field 'conditionOpenValue'");
    target.conditionOpenValue = finder.castView(view, R.id.condition_open_value, "field 'conditionOpenValue'");
    view = finder.findRequiredView(source, R.id.fans_if_open, "field 'fans_if_open'");
    target.fans_if_open = finder.castView(view, R.id.fans_if_open, "field 'fans_if_open'");
    view = finder.findRequiredView(source, R.id.condition_pay_value, "field 'conditionPayValue'");
    target.conditionPayValue = finder.castView(view, R.id.condition_pay_value, "field 'conditionPayValue'");
    // The id fans_if_pay fills the field conditionHolderIfPay, so the id and the field name differ
    // here.
    view = finder.findRequiredView(source, R.id.fans_if_pay, "field 'conditionHolderIfPay'");
    target.conditionHolderIfPay = finder.castView(view, R.id.fans_if_pay, "field 'conditionHolderIfPay'");
    view = finder.findRequiredView(source, R.id.condition_bar, "field 'conditionBar'");
    target.conditionBar = finder.castView(view, R.id.condition_bar, "field 'conditionBar'");
    view = finder.findRequiredView(source, R.id.fans_sort_date, "field 'fans_sort_date'");
    target.fans_sort_date = finder.castView(view, R.id.fans_sort_date, "field 'fans_sort_date'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btnDel'");
    target.btnDel = finder.castView(view, R.id.btn_del, "field 'btnDel'");
    // root_view, line1 and line2 are declared as plain View, so the found view is assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = view;
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.fans_sort_label, "field 'fans_sort_label'");
    target.fans_sort_label = finder.castView(view, R.id.fans_sort_label, "field 'fans_sort_label'");
  }

  /**
   * Drops every reference set by inject so the target no longer holds its views; the fields read
   * null afterwards.
   */
  @Override public void reset(T target) {
    target.conditionOpenValue = null;
    target.fans_if_open = null;
    target.conditionPayValue = null;
    target.conditionHolderIfPay = null;
    target.conditionBar = null;
    target.fans_sort_date = null;
    target.btnDel = null;
    target.root_view = null;
    target.line1 = null;
    target.line2 = null;
    target.fans_sort_label = null;
  }
}
