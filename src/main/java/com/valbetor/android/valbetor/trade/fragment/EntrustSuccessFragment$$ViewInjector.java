/*
 * Binds the EntrustSuccessFragment's list, hint, divider line and title row from the layout.
 * inject requires each id, casts it to its field's type and stores it on the target. reset nulls
 * the same four fields.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class EntrustSuccessFragment$$ViewInjector<T extends com.valbetor.android.valbetor.trade.fragment.EntrustSuccessFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'entrust_list'");
    target.entrust_list = finder.castView(view, R.id.lv, "field 'entrust_list'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is a plain View, so it is stored without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
  }

  @Override public void reset(T target) {
    target.entrust_list = null;
    target.hint = null;
    target.line = null;
    target.title_layout = null;
  }
}
