/*
 * ButterKnife binder for PtfRankInfoView: inject looks up each of the three TextViews by id in the
 * source, casts it to the field type and assigns it directly, so those fields must stay
 * non-private in this package; reset sets them back to null.
 */
package com.valbetor.android.valbetor.portfolio.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

/**
 * <pre>
 *     desc   :自动生成
 * </pre>
 */
public class PtfRankInfoView$$ViewInjector<T extends com.valbetor.android.valbetor.portfolio.widget.PtfRankInfoView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent from the
        // source layout.
        view = finder.findRequiredView(source, R.id.ptf_rank_title, "field 'mPtfRankTitle'");
        target.mPtfRankTitle = finder.castView(view, R.id.ptf_rank_title, "field 'mPtfRankTitle'");
        view = finder.findRequiredView(source, R.id.ptf_rank_desc, "field 'mPtfRankDesc'");
        target.mPtfRankDesc = finder.castView(view, R.id.ptf_rank_desc, "field 'mPtfRankDesc'");
        view = finder.findRequiredView(source, R.id.ptf_rank_value, "field 'mPtfRankValue'");
        target.mPtfRankValue = finder.castView(view, R.id.ptf_rank_value, "field 'mPtfRankValue'");
    }

    @Override
    public void reset(T target) {
        target.mPtfRankTitle = null;
        target.mPtfRankDesc = null;
        target.mPtfRankValue = null;
    }
}
