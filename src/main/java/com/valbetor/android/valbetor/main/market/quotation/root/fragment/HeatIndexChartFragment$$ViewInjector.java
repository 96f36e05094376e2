/*
 * Binds HeatIndexChartFragment's four view fields for ButterKnife. inject looks up each id as a
 * required view and casts it to the field's type, and reset sets the fields back to null. The
 * fragment starts these through ButterKnife.inject in initViews and ButterKnife.reset in
 * onDestroyView.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFHeatChartView;

public class HeatIndexChartFragment$$ViewInjector<T extends HeatIndexChartFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails, with the quoted field description, when the id is not in the
        // source view, so all four ids must be in the layout.
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.heat_index, "field 'heatIndex'");
        target.heatIndex = finder.castView(view, R.id.heat_index, "field 'heatIndex'");
        view = finder.findRequiredView(source, R.id.heat_price, "field 'heatPrice'");
        target.heatPrice = finder.castView(view, R.id.heat_price, "field 'heatPrice'");
        view = finder.findRequiredView(source, R.id.line_area_chart, "field 'mLac'");
        target.mLac = finder.castView(view, R.id.line_area_chart, "field 'mLac'");
    }

    @Override
    public void reset(T target) {
        target.time = null;
        target.heatIndex = null;
        target.heatPrice = null;
        target.mLac = null;
    }
}
