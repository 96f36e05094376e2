/*
 * Binds and releases the single market news SettingsItem of PushSettingActivity: inject finds the
 * required view by id in source and casts it, and reset clears the field.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;

public class PushSettingActivity$$ViewInjector<T extends PushSettingActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.marketNewsPush = (SettingsItem) finder.castView((View) finder.findRequiredView(source, R.id.push_setting_allow_market_news, "field 'marketNewsPush'"), R.id.push_setting_allow_market_news, "field 'marketNewsPush'");
    }

    @Override
    public void reset(T target) {
        target.marketNewsPush = null;
    }
}
