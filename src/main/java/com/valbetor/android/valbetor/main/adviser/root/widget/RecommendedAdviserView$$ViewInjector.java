/*
 * Connects the four view fields of RecommendedAdviserView to the views with matching ids in its
 * inflated layout. inject looks each view up as required, so a missing id fails with the quoted
 * field name in the message. reset sets all four fields back to null.
 */
package com.valbetor.android.valbetor.main.adviser.root.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;

public class RecommendedAdviserView$$ViewInjector<T extends RecommendedAdviserView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each field takes two steps: a required lookup by id, then a cast to the field's declared
        // type.
        view = finder.findRequiredView(source, R.id.recommended_adviser_head, "field 'mAdviserHead'");
        target.mAdviserHead = finder.castView(view, R.id.recommended_adviser_head, "field 'mAdviserHead'");
        view = finder.findRequiredView(source, R.id.recommended_adviser_name, "field 'mAdviserName'");
        target.mAdviserName = finder.castView(view, R.id.recommended_adviser_name, "field 'mAdviserName'");
        view = finder.findRequiredView(source, R.id.recommended_adviser_tag_tv, "field 'mAdviserTag'");
        target.mAdviserTag = finder.castView(view, R.id.recommended_adviser_tag_tv, "field 'mAdviserTag'");
        view = finder.findRequiredView(source, R.id.btn_follow, "field 'btn_follow'");
        target.btn_follow = finder.castView(view, R.id.btn_follow, "field 'btn_follow'");
    }

    @Override
    public void reset(T target) {
        // Clears the same four fields that inject sets.
        target.mAdviserHead = null;
        target.mAdviserName = null;
        target.mAdviserTag = null;
        target.btn_follow = null;
    }
}
