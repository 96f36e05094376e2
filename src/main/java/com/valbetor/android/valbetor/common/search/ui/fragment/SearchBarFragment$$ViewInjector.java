/*
 * Binds SearchBarFragment's two views, the search edit text and the bar's root layout, into its
 * package-visible fields, and clears them again on reset. findRequiredView fails at inject time if
 * the layout lacks either id, so the fields are never left silently null. reset sets both fields
 * to null so the fragment holds no destroyed views.
 */
package com.valbetor.android.valbetor.common.search.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;

public class SearchBarFragment$$ViewInjector<T extends SearchBarFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = (JFEditText) finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.root_search_bar, "field 'root_search_bar'");
    target.root_search_bar = (RelativeLayout) finder.castView(view, R.id.root_search_bar, "field 'root_search_bar'");
  }

  @Override public void reset(T target) {
    target.searchEdit = null;
    target.root_search_bar = null;
  }
}
