/*
 * Binds and unbinds the ten view fields that CreateLiveActivity reads for ButterKnife. inject
 * looks up each view by its layout id in the source through the Finder, casts it to the field's
 * declared type and stores it on the target. reset sets the same fields back to null.
 * ButterKnife.inject runs inject, so the content view must already contain every id listed here.
 */
package com.valbetor.android.valbetor.main.live.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.widget.ToggleButton;

public class CreateLiveActivity$$ViewInjector<T extends com.valbetor.android.valbetor.main.live.activity.CreateLiveActivity>
        extends Object implements ButterKnife.Injector<T> {

    /**
     * Clears each field that inject assigns, so the activity stops holding these views once
     * unbound; the field list here has to stay in step with the one in inject.
     */
    @Override
    public void reset(T t) {
        t.mSetName = null;
        t.mSetDesc = null;
        t.mVerifySwitch = null;
        t.mChargeSwitch = null;
        t.mPriceInput = null;
        t.mSalesPriceInput = null;
        t.mVipPriceInput = null;
        t.mChargeContainer = null;
        t.mVipManage = null;
        t.mPhoneNumberEt = null;
    }

    /**
     * Every view is required: findRequiredView fails with the quoted field description if the id
     * is absent, and castView fails if the view is not of the cast type, so renaming an id or
     * changing a widget type in the layout surfaces here.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.create_live_set_name, "field 'mSetName'");
        target.mSetName = (JFEditText) finder.castView(view, R.id.create_live_set_name, "field 'mSetName'");


        view = finder.findRequiredView(source, R.id.create_live_set_desc, "field 'mSetDesc'");
        target.mSetDesc = (JFEditText) finder.castView(view, R.id.create_live_set_desc, "field 'mSetDesc'");


        view = finder.findRequiredView(source, R.id.create_live_verify_switch, "field 'mVerifySwitch'");
        target.mVerifySwitch = (ToggleButton) finder.castView(view, R.id.create_live_verify_switch, "field 'mVerifySwitch'");


        view = finder.findRequiredView(source, R.id.create_live_charge_switch, "field 'mChargeSwitch'");
        target.mChargeSwitch = (ToggleButton) finder.castView(view, R.id.create_live_charge_switch, "field 'mChargeSwitch'");


        view = finder.findRequiredView(source, R.id.create_live_price_input, "field 'mPriceInput'");
        target.mPriceInput = (EditText) finder.castView(view, R.id.create_live_price_input, "field 'mPriceInput'");


        view = finder.findRequiredView(source, R.id.create_live_sales_price_input, "field 'mSalesPriceInput'");
        target.mSalesPriceInput = (EditText) finder.castView(view, R.id.create_live_sales_price_input, "field 'mSalesPriceInput'");


        view = finder.findRequiredView(source, R.id.create_live_vip_price_input, "field 'mVipPriceInput'");
        target.mVipPriceInput = (EditText) finder.castView(view, R.id.create_live_vip_price_input, "field 'mVipPriceInput'");


        view = finder.findRequiredView(source, R.id.create_live_charge_container, "field 'mChargeContainer'");
        target.mChargeContainer = (LinearLayout) finder.castView(view, R.id.create_live_charge_container, "field 'mChargeContainer'");


        view = finder.findRequiredView(source, R.id.create_live_vip_manage, "field 'mVipManage'");
        target.mVipManage = (TextView) finder.castView(view, R.id.create_live_vip_manage, "field 'mVipManage'");


        // This field is bound to edit_phones, and the activity also looks it up again with
        // findViewById in initData.
        view = finder.findRequiredView(source, R.id.edit_phones, "field 'mPhoneNumberEt'");
        target.mPhoneNumberEt = (EditText) finder.castView(view, R.id.edit_phones, "field 'mPhoneNumberEt'");

    }
}
