/*
 * Binds the three views of AdviserOrganizationAdapter.ViewHolder by resource id through
 * ButterKnife. inject looks each view up in the source and assigns it to the matching field,
 * casting where the field is a TextView, and reset clears the same fields. findRequiredView fails
 * when an id is missing from the layout.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class AdviserOrganizationAdapter$ViewHolder$$ViewInjector<T extends AdviserOrganizationAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_organization_divider_line, "field 'dividerLine'");
    target.dividerLine = view;
    view = finder.findRequiredView(source, R.id.item_organization_catalog, "field 'catalog'");
    target.catalog = finder.castView(view, R.id.item_organization_catalog, "field 'catalog'");
    view = finder.findRequiredView(source, R.id.item_organization_name, "field 'organizationName'");
    target.organizationName = finder.castView(view, R.id.item_organization_name, "field 'organizationName'");
  }

  @Override public void reset(T target) {
    target.dividerLine = null;
    target.catalog = null;
    target.organizationName = null;
  }
}
