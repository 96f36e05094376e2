/*
 * Binds the nine view fields of an AdviserVerifyInfoActivity to views found by resource id in the
 * given source, and clears them again. inject handles the fields one after another: it fetches
 * each required view and casts it to the field's declared type, so every field is either set or
 * the lookup fails. reset nulls the same nine fields so the target stops holding the views. The
 * activity runs inject through ButterKnife.inject(this) in its initViews, so the fields are only
 * usable after that call.
 */
package com.valbetor.android.valbetor.main.user.activity;

import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class AdviserVerifyInfoActivity$$ViewInjector<T extends AdviserVerifyInfoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // This local is reused for every lookup, and each result is cast and stored at once, so it
        // never has to outlive one pair of lines.
        View view;
        // findRequiredView throws when the id is absent from the source instead of returning null.
        // The quoted field name is passed so that the failure can say which field it was
        // resolving.
        view = finder.findRequiredView(source, R.id.adviser_work_years, "field 'userAdviserWorkYears'");
        // castView casts to the type of the receiving field, here a TextView. It reuses the same
        // id and description for its error if the found view has another type.
        target.userAdviserWorkYears = finder.castView(view, R.id.adviser_work_years, "field 'userAdviserWorkYears'");
        view = finder.findRequiredView(source, R.id.user_adviser_licence_code, "field 'userAdviserLicenceCode'");
        target.userAdviserLicenceCode = finder.castView(view, R.id.user_adviser_licence_code, "field 'userAdviserLicenceCode'");
        view = finder.findRequiredView(source, R.id.user_adviser_licence_code_container, "field 'userAdviserLicenceCodeContainer'");
        target.userAdviserLicenceCodeContainer = finder.castView(view, R.id.user_adviser_licence_code_container, "field 'userAdviserLicenceCodeContainer'");
        view = finder.findRequiredView(source, R.id.user_adviser_organization, "field 'userAdviserOrganization'");
        target.userAdviserOrganization = finder.castView(view, R.id.user_adviser_organization, "field 'userAdviserOrganization'");
        view = finder.findRequiredView(source, R.id.user_adviser_organization_container, "field 'userAdviserOrganizationContainer'");
        target.userAdviserOrganizationContainer = finder.castView(view, R.id.user_adviser_organization_container, "field 'userAdviserOrganizationContainer'");
        view = finder.findRequiredView(source, R.id.user_adviser_location, "field 'userAdviserLocation'");
        target.userAdviserLocation = finder.castView(view, R.id.user_adviser_location, "field 'userAdviserLocation'");
        view = finder.findRequiredView(source, R.id.user_adviser_department, "field 'userAdviserDepartment'");
        target.userAdviserDepartment = finder.castView(view, R.id.user_adviser_department, "field 'userAdviserDepartment'");
        view = finder.findRequiredView(source, R.id.user_adviser_department_container, "field 'userAdviserDepartmentContainer'");
        target.userAdviserDepartmentContainer = finder.castView(view, R.id.user_adviser_department_container, "field 'userAdviserDepartmentContainer'");
        view = finder.findRequiredView(source, R.id.user_adviser_content, "field 'userAdviserContent'");
        target.userAdviserContent = finder.castView(view, R.id.user_adviser_content, "field 'userAdviserContent'");
    }

    /**
     * Drops every reference that inject set, following its field list one for one. A field added
     * to inject must also be cleared here, or the target keeps that view.
     */
    @Override
    public void reset(T target) {
        target.userAdviserWorkYears = null;
        target.userAdviserLicenceCode = null;
        target.userAdviserLicenceCodeContainer = null;
        target.userAdviserOrganization = null;
        target.userAdviserOrganizationContainer = null;
        target.userAdviserLocation = null;
        target.userAdviserDepartment = null;
        target.userAdviserDepartmentContainer = null;
        target.userAdviserContent = null;
    }
}
