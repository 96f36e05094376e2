/*
 * Binds OpenAccountInfoActivity's views for ButterKnife. inject looks up each required view by id,
 * casts it into the matching target field, and attaches debouncing click listeners that forward to
 * onClickAction1 and onClickAction2; reset nulls the fields again. findRequiredView fails when a
 * view is missing, and the description strings name the field or method in that failure.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.CWebView;

public class OpenAccountInfoActivity$$ViewInjector<T extends com.valbetor.android.valbetor.main.adviser.root.activity.OpenAccountInfoActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ac_open_account_info_web, "field 'mWeb'");
        // castView converts the found View to the field's declared type, here CWebView.
        target.mWeb = finder.castView(view, R.id.ac_open_account_info_web, "field 'mWeb'");
        view = finder.findRequiredView(source, R.id.ac_open_account_info_progress_bar, "field 'mProgress'");
        target.mProgress = finder.castView(view, R.id.ac_open_account_info_progress_bar, "field 'mProgress'");
        view = finder.findRequiredView(source, R.id.ac_open_account_info_action_1_icon, "field 'mAction1Icon'");
        target.mAction1Icon = finder.castView(view, R.id.ac_open_account_info_action_1_icon, "field 'mAction1Icon'");
        view = finder.findRequiredView(source, R.id.ac_open_account_info_action_1_text, "field 'mAction1Text'");
        target.mAction1Text = finder.castView(view, R.id.ac_open_account_info_action_1_text, "field 'mAction1Text'");
        // mAction2 is both stored in a field and given a click listener, while the action 1
        // container only gets a listener; its icon and text are bound separately above.
        view = finder.findRequiredView(source, R.id.ac_open_account_info_action_2, "field 'mAction2' and method 'onClickAction2'");
        target.mAction2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClickAction2(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ac_open_account_info_action_1, "method 'onClickAction1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClickAction1(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views.
     */
    @Override public void reset(T target) {
        target.mWeb = null;
        target.mProgress = null;
        target.mAction1Icon = null;
        target.mAction1Text = null;
        target.mAction2 = null;
    }
}
