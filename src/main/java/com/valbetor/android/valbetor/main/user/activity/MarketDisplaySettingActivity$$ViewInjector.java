/*
 * Binds the eight views of the MarketDisplaySettingActivity layout into its fields by id and
 * clears them again: inject fills each field from source, and reset sets each one back to null.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.widget.ToggleButton;

public class MarketDisplaySettingActivity$$ViewInjector<T extends MarketDisplaySettingActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field name when an id is missing, and castView checks
   * each view against its field type. The layout must therefore provide a TextView, ToggleButton
   * or LinearLayout under each id, as declared.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.stockColor = (TextView) finder.castView(finder.findRequiredView(source, R.id.stock_color, "field 'stockColor'"), R.id.stock_color, "field 'stockColor'");
    target.cb3 = (ToggleButton) finder.castView(finder.findRequiredView(source, R.id.cb3, "field 'cb3'"), R.id.cb3, "field 'cb3'");
    target.cb4 = (ToggleButton) finder.castView(finder.findRequiredView(source, R.id.cb4, "field 'cb4'"), R.id.cb4, "field 'cb4'");
    target.cb6 = (ToggleButton) finder.castView(finder.findRequiredView(source, R.id.cb6, "field 'cb6'"), R.id.cb6, "field 'cb6'");
    target.root_market_display_setting = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.root_market_display_setting, "field 'root_market_display_setting'"), R.id.root_market_display_setting, "field 'root_market_display_setting'");
    target.label1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.label1, "field 'label1'"), R.id.label1, "field 'label1'");
    target.label2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.label2, "field 'label2'"), R.id.label2, "field 'label2'");
    target.label3 = (TextView) finder.castView(finder.findRequiredView(source, R.id.label3, "field 'label3'"), R.id.label3, "field 'label3'");
  }

  /**
   * After reset the target holds no view references, so any field read afterwards is null.
   */
  @Override public void reset(T target) {
    target.stockColor = null;
    target.cb3 = null;
    target.cb4 = null;
    target.cb6 = null;
    target.root_market_display_setting = null;
    target.label1 = null;
    target.label2 = null;
    target.label3 = null;
  }
}
