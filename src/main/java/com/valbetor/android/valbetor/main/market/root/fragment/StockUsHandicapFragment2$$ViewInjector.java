/*
 * Binds the sixteen @InjectView fields of StockUsHandicapFragment2 to their views and clears them
 * again. inject looks up each layout id in the source with findRequiredView, which fails with the
 * quoted field description if the view is absent. Every field except four plain View fields is
 * then passed through castView to match its declared type. reset nulls the same sixteen fields so
 * the fragment stops referencing those views.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

/**
 * Implements the ButterKnife.Injector contract for the fragment; the type bound lets inject and
 * reset write the fragment's package-visible fields directly.
 */
public class StockUsHandicapFragment2$$ViewInjector<T extends StockUsHandicapFragment2> implements ButterKnife.Injector<T> {
    /**
     * Called through ButterKnife.inject(this, rootView) in the fragment's initViews, so source is
     * the fragment's root view and every id must exist in its layout.
     */
    @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair looks the view up, then casts it; the string is used only in the failure
        // message, so it must match the field name to point at the right field.
        view = finder.findRequiredView(source, R.id.amplitude, "field 'amplitude'");
        target.amplitude = finder.castView(view, R.id.amplitude, "field 'amplitude'");
        view = finder.findRequiredView(source, R.id.high_52_week, "field 'high52Week'");
        target.high52Week = finder.castView(view, R.id.high_52_week, "field 'high52Week'");
        view = finder.findRequiredView(source, R.id.low_52_week, "field 'low52Week'");
        target.low52Week = finder.castView(view, R.id.low_52_week, "field 'low52Week'");
        view = finder.findRequiredView(source, R.id.stock_detial_committee, "field 'stock_detial_committee'");
        target.stock_detial_committee = finder.castView(view, R.id.stock_detial_committee, "field 'stock_detial_committee'");
        view = finder.findRequiredView(source, R.id.stock_detial_count_proportion, "field 'stock_detial_count_proportion'");
        target.stock_detial_count_proportion = finder.castView(view, R.id.stock_detial_count_proportion, "field 'stock_detial_count_proportion'");
        view = finder.findRequiredView(source, R.id.stock_detial_each_hand, "field 'stock_detial_each_hand'");
        target.stock_detial_each_hand = finder.castView(view, R.id.stock_detial_each_hand, "field 'stock_detial_each_hand'");
        view = finder.findRequiredView(source, R.id.average_price, "field 'average_price'");
        target.average_price = finder.castView(view, R.id.average_price, "field 'average_price'");
        view = finder.findRequiredView(source, R.id.stock_detial_hight_his, "field 'stock_detial_hight_his'");
        target.stock_detial_hight_his = finder.castView(view, R.id.stock_detial_hight_his, "field 'stock_detial_hight_his'");
        view = finder.findRequiredView(source, R.id.low_history, "field 'low_history'");
        target.low_history = finder.castView(view, R.id.low_history, "field 'low_history'");
        // line1, line2, line3 and after_hours_area are declared as View, so the found view is
        // assigned without a cast.
        view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line1 = view;
        view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
        target.line2 = view;
        view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
        target.line3 = view;
        view = finder.findRequiredView(source, R.id.after_hours_area, "field 'after_hours_area'");
        target.after_hours_area = view;
        view = finder.findRequiredView(source, R.id.after_hours_flag, "field 'after_hours_flag'");
        target.after_hours_flag = finder.castView(view, R.id.after_hours_flag, "field 'after_hours_flag'");
        view = finder.findRequiredView(source, R.id.after_hours_content, "field 'after_hours_content'");
        target.after_hours_content = finder.castView(view, R.id.after_hours_content, "field 'after_hours_content'");
        view = finder.findRequiredView(source, R.id.after_hours_time, "field 'after_hours_time'");
        target.after_hours_time = finder.castView(view, R.id.after_hours_time, "field 'after_hours_time'");
    }

    /**
     * Nulls every field that inject assigned, so after this call the fragment must not touch them
     * until inject runs again.
     */
    @Override public void reset(T target) {
        target.amplitude = null;
        target.high52Week = null;
        target.low52Week = null;
        target.stock_detial_committee = null;
        target.stock_detial_count_proportion = null;
        target.stock_detial_each_hand = null;
        target.average_price = null;
        target.stock_detial_hight_his = null;
        target.low_history = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
        target.after_hours_area = null;
        target.after_hours_flag = null;
        target.after_hours_content = null;
        target.after_hours_time = null;
    }
}
