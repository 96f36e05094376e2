/*
 * Binds the change-order dialog's four step buttons from its layout: inject looks each one up by
 * id and casts it into the matching field on the target, and reset sets those same fields back to
 * null.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class ChangeOrderDialog$$ViewInjector<T extends ChangeOrderDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, so the layout must hold all four ids.
    view = finder.findRequiredView(source, R.id.price_plus, "field 'pricePlus'");
    target.pricePlus = finder.castView(view, R.id.price_plus, "field 'pricePlus'");
    view = finder.findRequiredView(source, R.id.price_add, "field 'priceAdd'");
    target.priceAdd = finder.castView(view, R.id.price_add, "field 'priceAdd'");
    view = finder.findRequiredView(source, R.id.num_plus, "field 'numPlus'");
    target.numPlus = finder.castView(view, R.id.num_plus, "field 'numPlus'");
    view = finder.findRequiredView(source, R.id.num_add, "field 'numAdd'");
    target.numAdd = finder.castView(view, R.id.num_add, "field 'numAdd'");
  }

  @Override public void reset(T target) {
    target.pricePlus = null;
    target.priceAdd = null;
    target.numPlus = null;
    target.numAdd = null;
  }
}
