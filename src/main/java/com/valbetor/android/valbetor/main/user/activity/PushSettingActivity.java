/*
 * Shows a screen with one push switch for market news, loads its state through
 * UserPrivacyPresenter and saves it back. onContentReady creates the presenter around privacyView
 * and loads the switches; the presenter reports back through privacyView's callbacks, which update
 * the checkbox, the wait dialog and error messages. onCenterClick sends the current checkbox
 * state, and onDestroy detaches the presenter.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.main.user.presenter.UserPrivacyPresenter;
import com.valbetor.android.valbetor.main.user.view.SimpleUserPrivacyView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

public class PushSettingActivity extends BaseNaviBarActivity {

	private UserPrivacyPresenter privacyPresenter;

	@InjectView(R.id.push_setting_allow_market_news)
	SettingsItem marketNewsPush;

	/**
	 * Each override keeps the SimpleUserPrivacyView behavior and then acts on this screen:
	 * setEmailVisible shows or hides the wait dialog, setPhoneVisible sets the market news
	 * checkbox, showLoading closes the activity, and hideLoading dismisses the wait dialog.
	 */
	private SimpleUserPrivacyView privacyView = new SimpleUserPrivacyView() {

		@Override
		public void setEmailVisible(final boolean visible) {
			super.setEmailVisible(visible);
			PushSettingActivity.this.showWaitDialog(visible);
		}

		@Override
		public void setPhoneVisible(final boolean visible) {
			super.setPhoneVisible(visible);
			PushSettingActivity.this.marketNewsPush.setCheckBox(visible);
		}

		@Override
		public void showError(final int code, final String error) {
			super.showError(code, error);
			JFUtils.showErrorMessage(PushSettingActivity.this.mActivity, code, error);
		}

		@Override
		public void showSaveError(final int code, final String msg) {
			super.showSaveError(code, msg);
			JFUtils.showErrorMessage(PushSettingActivity.this.mActivity, code, msg);
		}

		@Override
		public void showLoading() {
			super.showLoading();
			PushSettingActivity.this.finish();
		}

		@Override
		public void hideLoading() {
			super.hideLoading();
			PushSettingActivity.this.dismissWaitDialog();
		}

	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_push_setting;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base class runs its
		// own creation.
		isGuestForbidden = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		ButterKnife.inject(this);
		headNaviBar.setTvCenterText(R.string.push_settings);
		headNaviBar.setTvRightText(R.string.save);
	}

	@Override
	protected void onContentReady() {
		privacyPresenter = new UserPrivacyPresenter(mActivity, privacyView);
		privacyPresenter.loadSwitches();
	}

	@Override
	protected void onCenterClick(final View v) {
		super.onCenterClick(v);
		final SparseBooleanArray switches = new SparseBooleanArray();
		// Only key 4 is filled, holding the checkbox state at the time of the click.
		switches.put(4, marketNewsPush.isChecked());
		privacyPresenter.saveSwitches(switches);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// privacyPresenter stays null if onContentReady never ran, hence the check.
		if (privacyPresenter != null) {
			privacyPresenter.detach();
		}
	}

}
