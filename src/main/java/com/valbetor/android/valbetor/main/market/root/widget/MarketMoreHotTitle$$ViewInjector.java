/*
 * Binds the name TextView and the SortView column of MarketMoreHotTitle by id, and nulls both on
 * reset.
 */
package com.valbetor.android.valbetor.main.market.root.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SortView;

public class MarketMoreHotTitle$$ViewInjector<T extends MarketMoreHotTitle> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing; castView then gives
    // changePctHolder its SortView type.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.change_pct_holder, "field 'changePctHolder'");
    target.changePctHolder = finder.castView(view, R.id.change_pct_holder, "field 'changePctHolder'");
  }

  @Override public void reset(T target) {
    target.name = null;
    target.changePctHolder = null;
  }
}
