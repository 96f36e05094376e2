/*
 * Connects the open-account setting screen's views and row clicks to fields and the click method
 * of the activity passed as target. inject finds each required view by resource id in source,
 * casts it to the field's type and stores it on the target. It then gives four row views click
 * listeners that all forward to target.onClick. reset clears the six view fields so the target
 * stops holding the views, while the listeners already set on the rows stay attached.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.widget.ToggleButton;

public class OpenAccountSettingActivity$$ViewInjector<T extends com.valbetor.android.valbetor.main.adviser.root.activity.OpenAccountSettingActivity> implements ButterKnife.Injector<T> {
    /**
     * The quoted description names the field or method, and appears in the error ButterKnife
     * raises when a required id is absent or the view has another type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The switch and five text views are looked up by id in the same way. Each must exist in the
    // layout used by source.
    target.mSettingSwitch = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.ac_open_account_setting_switch, "field 'mSettingSwitch'"), R.id.ac_open_account_setting_switch, "field 'mSettingSwitch'"); 
    target.mSettingPrivilege = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_open_account_setting_privilege_text, "field 'mSettingPrivilege'"), R.id.ac_open_account_setting_privilege_text, "field 'mSettingPrivilege'"); 
    target.mSettingCommission = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_open_account_setting_commission_text, "field 'mSettingCommission'"), R.id.ac_open_account_setting_commission_text, "field 'mSettingCommission'"); 
    target.mSettingActivity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_open_account_setting_activity_text, "field 'mSettingActivity'"), R.id.ac_open_account_setting_activity_text, "field 'mSettingActivity'"); 
    target.mSettingIntroduce = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_open_account_setting_introduce_text, "field 'mSettingIntroduce'"), R.id.ac_open_account_setting_introduce_text, "field 'mSettingIntroduce'"); 
    target.mSettingUrl = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_open_account_setting_url_text, "field 'mSettingUrl'"), R.id.ac_open_account_setting_url_text, "field 'mSettingUrl'"); 
        ((View) finder.findRequiredView(source, R.id.ac_open_account_setting_commission, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    // DebouncingOnClickListener drops clicks that come in before the previous one
                    // has been let through, so a quick double tap reaches doClick once.
                    @Override public void doClick(
                        View p0
                    ) {
                      // The clicked view is passed on so the activity's single onClick can choose
                      // the row by its id.
                      target.onClick(
                            p0
                      );
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ac_open_account_setting_activity, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                        View p0
                    ) {
                      target.onClick(
                            p0
                      );
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ac_open_account_setting_introduce, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                        View p0
                    ) {
                      target.onClick(
                            p0
                      );
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ac_open_account_setting_url, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                        View p0
                    ) {
                      target.onClick(
                            p0
                      );
                    }
                });
  }

  /**
   * Only the fields are cleared, and nothing is removed from the views themselves.
   */
  @Override public void reset(T target) {
    target.mSettingSwitch = null;
    target.mSettingPrivilege = null;
    target.mSettingCommission = null;
    target.mSettingActivity = null;
    target.mSettingIntroduce = null;
    target.mSettingUrl = null;
  }
}
