/*
 * Binds the five view fields of UserPrivacyActivity to the views with their resource ids when
 * ButterKnife.inject(this) runs in its initViews, and clears them again in reset. Each lookup uses
 * findRequiredView, which fails with an error naming the field if the layout has no view with that
 * id, and castView checks that the view has the declared type.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;

public class UserPrivacyActivity$$ViewInjector<T extends UserPrivacyActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Every binding repeats the field's name in its description, which is only used in the
        // error message when the lookup or cast fails.
        target.mVerifySwitch = (SettingsItem) finder.castView((View) finder.findRequiredView(source, R.id.privacy_setting_verify_switch, "field 'mVerifySwitch'"), R.id.privacy_setting_verify_switch, "field 'mVerifySwitch'");
        target.mAllowRecommend = (SettingsItem) finder.castView((View) finder.findRequiredView(source, R.id.privacy_setting_allow_recommend, "field 'mAllowRecommend'"), R.id.privacy_setting_allow_recommend, "field 'mAllowRecommend'");
        target.mAllowSearch = (SettingsItem) finder.castView((View) finder.findRequiredView(source, R.id.privacy_setting_allow_searched, "field 'mAllowSearch'"), R.id.privacy_setting_allow_searched, "field 'mAllowSearch'");
        target.mAllowRecommendDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.privacy_setting_allow_recommend_desc, "field 'mAllowRecommendDesc'"), R.id.privacy_setting_allow_recommend_desc, "field 'mAllowRecommendDesc'");
        target.root_user_privacy = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_user_privacy, "field 'root_user_privacy'"), R.id.root_user_privacy, "field 'root_user_privacy'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the activity's references to the views.
        target.mVerifySwitch = null;
        target.mAllowRecommend = null;
        target.mAllowSearch = null;
        target.mAllowRecommendDesc = null;
        target.root_user_privacy = null;
    }
}
