/*
 * Binds IndexFragment's three index tiles. inject looks up the sh_index, sz_index and
 * start_up_index views, failing if any is missing, and assigns them to index1, index2 and index3;
 * reset sets those fields back to null.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class IndexFragment$$ViewInjector<T extends com.valbetor.android.valbetor.main.market.root.fragment.IndexFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sh_index, "field 'index1'");
    target.index1 = finder.castView(view, R.id.sh_index, "field 'index1'");
    view = finder.findRequiredView(source, R.id.sz_index, "field 'index2'");
    target.index2 = finder.castView(view, R.id.sz_index, "field 'index2'");
    view = finder.findRequiredView(source, R.id.start_up_index, "field 'index3'");
    target.index3 = finder.castView(view, R.id.start_up_index, "field 'index3'");
  }

  @Override public void reset(T target) {
    target.index1 = null;
    target.index2 = null;
    target.index3 = null;
  }
}
