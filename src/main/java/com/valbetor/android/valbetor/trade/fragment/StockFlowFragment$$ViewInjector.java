/*
 * Binds the four annotated fields of StockFlowFragment to views in the inflated layout and clears
 * them again. inject must run before the fragment touches those fields, and after reset they are
 * null.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.trade.widget.ScrollListView;

public class StockFlowFragment$$ViewInjector<T extends StockFlowFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, and
        // castView casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.lv, "field 'capitalFlowList'");
        target.capitalFlowList = finder.castView(view, R.id.lv, "field 'capitalFlowList'");
        view = finder.findRequiredView(source, R.id.date_header, "field 'asset_log_his_header'");
        target.asset_log_his_header = finder.castView(view, R.id.date_header, "field 'asset_log_his_header'");
        // his_line is declared as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.his_line, "field 'his_line'");
        target.his_line = view;
        view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
        target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    }

    @Override
    public void reset(T target) {
        target.capitalFlowList = null;
        target.asset_log_his_header = null;
        target.his_line = null;
        target.hint = null;
    }
}
