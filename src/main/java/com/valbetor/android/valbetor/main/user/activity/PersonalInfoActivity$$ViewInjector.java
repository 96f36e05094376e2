/*
 * Binds the view fields of PersonalInfoActivity from an inflated hierarchy and clears them again.
 * inject looks up each id in source through the finder and casts to SettingsItem or TextView where
 * the field needs it. reset nulls the same eight fields so the activity no longer holds references
 * to its views.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;

public class PersonalInfoActivity$$ViewInjector<T extends PersonalInfoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from
        // source, so every id used here must exist in the activity's layout; castView then
        // converts the found view to the field's type.
        target.modifyEmail = (SettingsItem) finder.castView((View) finder.findRequiredView(source, R.id.modify_email, "field 'modifyEmail'"), R.id.modify_email, "field 'modifyEmail'");
        target.modifyPhone = (SettingsItem) finder.castView((View) finder.findRequiredView(source, R.id.modify_phone, "field 'modifyPhone'"), R.id.modify_phone, "field 'modifyPhone'");
        target.root_view = (View) finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
        target.header_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.header_title, "field 'header_title'"), R.id.header_title, "field 'header_title'");
        target.line2 = (View) finder.findRequiredView(source, R.id.line2, "field 'line2'");
        target.line3 = (View) finder.findRequiredView(source, R.id.line3, "field 'line3'");
        target.line5 = (View) finder.findRequiredView(source, R.id.line5, "field 'line5'");
        target.line6 = (View) finder.findRequiredView(source, R.id.line6, "field 'line6'");
    }

    @Override
    public void reset(T target) {
        target.modifyEmail = null;
        target.modifyPhone = null;
        target.root_view = null;
        target.header_title = null;
        target.line2 = null;
        target.line3 = null;
        target.line5 = null;
        target.line6 = null;
    }
}
