/*
 * Binds the two SettingsItem rows of AccountBindingActivity by id onto its mPhone and mWeixin
 * fields and sends their clicks to onClickPhone and onClickWeinxinBind. inject must run before
 * those fields are used, and reset clears them again.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;

public class AccountBindingActivity$$ViewInjector<T extends AccountBindingActivity> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description when the id is not in the layout.
		view = (View) finder.findRequiredView(source, R.id.account_binding_phone, "field 'mPhone' and method 'onClickPhone'");
		target.mPhone = (SettingsItem) finder.castView(view, R.id.account_binding_phone, "field 'mPhone'");
		// The debouncing listener drops a click that comes right after a handled one, so a double
		// tap calls the target once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickPhone(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.account_binding_weixin, "field 'mWeixin' and method 'onClickWeinxinBind'");
		target.mWeixin = (SettingsItem) finder.castView(view, R.id.account_binding_weixin, "field 'mWeixin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickWeinxinBind(v);
			}
		});
	}

	@Override
	public void reset(T target) {
		// Clearing both fields drops the references to the row views.
		target.mPhone = null;
		target.mWeixin = null;
	}
}
