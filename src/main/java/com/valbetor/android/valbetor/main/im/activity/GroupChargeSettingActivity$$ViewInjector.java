/*
 * ButterKnife injector for GroupChargeSettingActivity. inject looks up four views by id in source,
 * casts each one to its field's type and stores it on the target, and reset sets the same four
 * fields back to null. findRequiredView throws an exception naming the field when an id is absent
 * from the layout, so these ids must stay in step with the layout and the @InjectView annotations.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class GroupChargeSettingActivity$$ViewInjector<T extends GroupChargeSettingActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

    // The quoted field description is used only in the error raised when the view is missing.
    target.mPriceInput = finder.castView((View)finder.findRequiredView(source, R.id.group_charge_setting_price_input, "field 'mPriceInput'"), R.id.group_charge_setting_price_input, "field 'mPriceInput'");
    target.mSalesPriceInput = finder.castView((View)finder.findRequiredView(source, R.id.group_charge_setting_sales_price_input, "field 'mSalesPriceInput'"), R.id.group_charge_setting_sales_price_input, "field 'mSalesPriceInput'");
    target.mVipPriceInput = finder.castView((View)finder.findRequiredView(source, R.id.group_charge_setting_vip_price_input, "field 'mVipPriceInput'"), R.id.group_charge_setting_vip_price_input, "field 'mVipPriceInput'");
    target.mVipManage = finder.castView((View)finder.findRequiredView(source, R.id.group_charge_setting_vip_manage, "field 'mVipManage'"), R.id.group_charge_setting_vip_manage, "field 'mVipManage'");
  }

  @Override public void reset(T target) {

    target.mPriceInput = null;
    target.mSalesPriceInput = null;
    target.mVipPriceInput = null;
    target.mVipManage = null;
  }
}
