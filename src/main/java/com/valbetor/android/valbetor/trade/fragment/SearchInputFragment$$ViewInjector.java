/*
 * Binds SearchInputFragment's searchEdit field to the required view with id search_edit, cast to
 * the field's declared type. reset clears the field again so the fragment drops the reference.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;

public class SearchInputFragment$$ViewInjector<T extends com.valbetor.android.valbetor.trade.fragment.SearchInputFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
  }

  @Override public void reset(T target) {
    target.searchEdit = null;
  }
}
