/*
 * Binds MoreIndustryActivity's title and fragmentHolder fields from their layout ids, and clears
 * both fields again on reset.
 */
package com.valbetor.android.valbetor.main.market.root.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class MoreIndustryActivity$$ViewInjector<T extends MoreIndustryActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so both views must exist in the bound
        // layout; castView then types each view to its field.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.fragment_holder, "field 'fragmentHolder'");
        target.fragmentHolder = finder.castView(view, R.id.fragment_holder, "field 'fragmentHolder'");
    }

    @Override public void reset(T target) {
        target.title = null;
        target.fragmentHolder = null;
    }
}
