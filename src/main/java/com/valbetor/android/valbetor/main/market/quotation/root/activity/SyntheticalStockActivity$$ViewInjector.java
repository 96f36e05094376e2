/*
 * Binds the two views of SyntheticalStockActivity by resource id: inject looks each one up as a
 * required view and casts it into the target's list and refresh fields, while reset sets both
 * fields back to null so the target stops holding them.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.views.RefreshAndLoadView;

public class SyntheticalStockActivity$$ViewInjector<T extends SyntheticalStockActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stock_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.stock_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh_listview, "field 'refresh_listview'");
    target.refresh_listview = finder.castView(view, R.id.refresh_listview, "field 'refresh_listview'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.refresh_listview = null;
  }
}
