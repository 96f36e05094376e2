/*
 * Binds the portfolio fragment's view fields to the views in its inflated layout, and clears them
 * again. ButterKnife.inject in PtfBaseInfoFragment.initViews drives inject, and ButterKnife.reset
 * in onDestroyView drives reset. Both methods cover the same twenty-one fields, so the fragment's
 * fields stay fully set between those two calls and fully null outside them.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

import me.grantland.widget.AutofitTextView;

/**
 * Injector for PtfBaseInfoFragment and its subclasses. The fields it writes are package-private in
 * the fragment, which is why this class must stay in the same package.
 */
public class PtfBaseInfoFragment$$ViewInjector<T extends PtfBaseInfoFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup; each view is only needed long enough
        // to be cast and stored.
        View view;
        // Each pair of lines follows the same pattern: find the view by id as a required view,
        // then cast it to the declared type of the target field. The quoted description names the
        // field, so a lookup or cast failure names the field that went wrong. Adding a field to
        // the fragment needs a matching pair here and a matching null line in reset.
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.ptf_real_flag, "field 'ptfRealFlag'");
        target.ptfRealFlag = finder.castView(view, R.id.ptf_real_flag, "field 'ptfRealFlag'");
        view = finder.findRequiredView(source, R.id.ptf_total_yield_value, "field 'ptfTotalYieldValue'");
        target.ptfTotalYieldValue = finder.castView(view, R.id.ptf_total_yield_value, "field 'ptfTotalYieldValue'");
        view = finder.findRequiredView(source, R.id.ptf_day_yield_value, "field 'ptfDayYieldValue'");
        target.ptfDayYieldValue = finder.castView(view, R.id.ptf_day_yield_value, "field 'ptfDayYieldValue'");
        view = finder.findRequiredView(source, R.id.position_value, "field 'positionValue'");
        target.positionValue = finder.castView(view, R.id.position_value, "field 'positionValue'");
        view = finder.findRequiredView(source, R.id.win_rate_value, "field 'winRateValue'");
        target.winRateValue = finder.castView(view, R.id.win_rate_value, "field 'winRateValue'");
        view = finder.findRequiredView(source, R.id.ptf_win_rate_holder, "field 'ptfWinRateHolder'");
        target.ptfWinRateHolder = finder.castView(view, R.id.ptf_win_rate_holder, "field 'ptfWinRateHolder'");
        view = finder.findRequiredView(source, R.id.pe_value, "field 'peValue'");
        target.peValue = finder.castView(view, R.id.pe_value, "field 'peValue'");
        view = finder.findRequiredView(source, R.id.value_bar_showed, "field 'valueBarShowed'");
        target.valueBarShowed = finder.castView(view, R.id.value_bar_showed, "field 'valueBarShowed'");
        view = finder.findRequiredView(source, R.id.year_yield_value, "field 'yearYieldValue'");
        target.yearYieldValue = finder.castView(view, R.id.year_yield_value, "field 'yearYieldValue'");
        view = finder.findRequiredView(source, R.id.month_yield_value, "field 'monthYieldValue'");
        target.monthYieldValue = finder.castView(view, R.id.month_yield_value, "field 'monthYieldValue'");
        view = finder.findRequiredView(source, R.id.max_return_value, "field 'maxReturnValue'");
        target.maxReturnValue = finder.castView(view, R.id.max_return_value, "field 'maxReturnValue'");
        view = finder.findRequiredView(source, R.id.ptf_wave_img, "field 'ptfWaveImg'");
        target.ptfWaveImg = finder.castView(view, R.id.ptf_wave_img, "field 'ptfWaveImg'");
        view = finder.findRequiredView(source, R.id.ptf_wave_desc, "field 'ptfWaveDesc'");
        target.ptfWaveDesc = finder.castView(view, R.id.ptf_wave_desc, "field 'ptfWaveDesc'");
        view = finder.findRequiredView(source, R.id.ptf_wave_holder, "field 'ptfWaveHolder'");
        target.ptfWaveHolder = finder.castView(view, R.id.ptf_wave_holder, "field 'ptfWaveHolder'");
        view = finder.findRequiredView(source, R.id.value_bar_hided, "field 'valueBarHided'");
        target.valueBarHided = finder.castView(view, R.id.value_bar_hided, "field 'valueBarHided'");
        view = finder.findRequiredView(source, R.id.btn_expand, "field 'btnExpand'");
        target.btnExpand = finder.castView(view, R.id.btn_expand, "field 'btnExpand'");
        // This is the fragment's rootView field, the layout root whose height the expand and
        // collapse animations change. It is not the View that is passed into initViews.
        view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.ptf_fav_people, "field 'ptfFavPeople'");
        target.ptfFavPeople = finder.castView(view, R.id.ptf_fav_people, "field 'ptfFavPeople'");
        view = finder.findRequiredView(source, R.id.ptf_sale_count, "field 'ptfSaleCount'");
        target.ptfSaleCount = finder.castView(view, R.id.ptf_sale_count, "field 'ptfSaleCount'");
        view = finder.findRequiredView(source, R.id.ptf_max_retrace_holder, "field 'ptfMaxRetraceHolder'");
        target.ptfMaxRetraceHolder = finder.castView(view, R.id.ptf_max_retrace_holder, "field 'ptfMaxRetraceHolder'");
    }

    /**
     * Releases every view reference so the fragment does not hold on to a destroyed view tree.
     * After this runs, any field access before the next inject gets null.
     */
    @Override
    public void reset(T target) {
        target.time = null;
        target.ptfRealFlag = null;
        target.ptfTotalYieldValue = null;
        target.ptfDayYieldValue = null;
        target.positionValue = null;
        target.winRateValue = null;
        target.ptfWinRateHolder = null;
        target.peValue = null;
        target.valueBarShowed = null;
        target.yearYieldValue = null;
        target.monthYieldValue = null;
        target.maxReturnValue = null;
        target.ptfWaveImg = null;
        target.ptfWaveDesc = null;
        target.ptfWaveHolder = null;
        target.valueBarHided = null;
        target.btnExpand = null;
        target.rootView = null;
        target.ptfFavPeople = null;
        target.ptfSaleCount = null;
        target.ptfMaxRetraceHolder = null;
    }
}
