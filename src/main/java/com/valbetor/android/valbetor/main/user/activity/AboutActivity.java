/*
 * Shows the about screen with a version text and a check-update row. Tapping the row shows a wait
 * dialog and asks CommonPresenter for an update check. Its callback either reports the error or
 * shows the already-latest toast and hides the new-version label. An UpdateInfo delivered to
 * onEventMainThread also closes the dialog and shows that label for check codes 1, 2 and 3.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.presenter.CommonPresenter;
import com.valbetor.android.valbetor.common.root.view.ICheckUpdateView;
import com.valbetor.android.valbetor.common.root.vo.UpdateInfo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.CommonUtils;

public class AboutActivity extends BaseNaviBarActivity implements View.OnClickListener  {

	private TextView newVersionLabel;

	private TextView versionDescView;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override
	protected void initViews() {
		
		applyNaviBarStyle();
		
		// Both labels are kept in fields because the click callback and the event handler update
		// them after initViews returns.
		versionDescView = (TextView) findViewById(R.id.version_desc);
		
		View checkUpdateView = findViewById(R.id.check_update);
		
		newVersionLabel = (TextView) findViewById(R.id.new_version_label);
		
		checkUpdateView.setOnClickListener(this);
		
		headNaviBar.setTvCenterText(R.string.about_us);
	}

	@Override
	protected void onContentReady() {
		
		// The version string is fixed in code rather than read from the package.
		versionDescView.setText(getString(R.string.about_version_desc, "1.7.13"));
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.check_update:
				// Closed by whichever arrives: the error callback, the checked callback or the
				// UpdateInfo event.
				showWaitDialog();
				// A new presenter is made on each tap, bound to this activity.
				CommonPresenter mCommonBusiness = new CommonPresenter(mActivity);
				mCommonBusiness.checkAppUpdate(new ICheckUpdateView() {
					@Override
					public void onError(int requestCode, String error) {
						dismissWaitDialog();
						JFUtils.handleResponseError(mActivity, requestCode, error);
					}

					@Override
					public void onUpdateChecked() {
						dismissWaitDialog();
						CommonUtils.showToast(mActivity, R.string.about_is_already_last_version);
						newVersionLabel.setVisibility(View.GONE);
					}
				}, true);
				break;
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(UpdateInfo updateInfo) {
		dismissWaitDialog();
		// A null event only closes the dialog; any check code outside 1 to 3 leaves the label as
		// it was.
		if (updateInfo != null) {
			switch (updateInfo.getCheckCode()) {
				case 1:
				case 2:
				case 3:
					newVersionLabel.setVisibility(View.VISIBLE);
					break;
			}
		}
	}

	@Override
	public void updateTheme() {
		super.updateTheme();
	}
}
